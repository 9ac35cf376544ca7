package com.elbevik.app.klxt.student.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A like button that shows its count as text. A tap on an editable view turns it liked or back,
 * plays a short pop when it turns liked and reports the new state to the listener.
 */
public class LikeAnimView extends AppCompatTextView {

    public interface OnLikeListener {
        void like(boolean isLiked);
    }

    private boolean liked;
    private boolean editable = true;
    private OnLikeListener onLikeListener;

    public LikeAnimView(Context context) {
        this(context, null);
    }

    public LikeAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editable) {
                    return;
                }
                setLiked(!liked, true);
                if (onLikeListener != null) {
                    onLikeListener.like(liked);
                }
            }
        });
    }

    public void setLiked(boolean liked, boolean animate) {
        this.liked = liked;
        setSelected(liked);
        if (liked && animate) {
            setScaleX(1.3f);
            setScaleY(1.3f);
            animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
    }

    public boolean isLiked() {
        return liked;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }
}
