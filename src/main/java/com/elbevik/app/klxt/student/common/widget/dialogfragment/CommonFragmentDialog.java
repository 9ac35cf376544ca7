/*
 * Configurable dialog built on common_layout_dialog that shows one of three things inside the
 * ll_content container: a ListView of DialogItemInfo rows, a GridView of icon items, or free
 * header, content and footer views. Chained setters store layout ids or ready views and a mode
 * flag before the dialog is shown. initView, called from the base onCreateView, turns these into
 * views through the base getView and places them according to the mode. The item list is owned
 * here and shared with the default adapters, so setData refreshes a shown dialog. Item taps go to
 * DefulItemClickListener along with the tapped item.
 */
package com.elbevik.app.klxt.student.common.widget.dialogfragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.elbevik.app.klxt.student.common.R;

import java.util.ArrayList;
import java.util.List;

public class CommonFragmentDialog extends BaseFragmentDialog {
    /**
     * INVALID means not set. A header, content or footer is shown when either its layout id or its
     * View is set, and the View takes precedence.
     */
    private int headLayout = INVALID, contentLayout = INVALID, footerLayout = INVALID, backgroundResource = INVALID, selectorId = INVALID, numColumns = 3;
    private View contentLayoutView, headLayoutView, footerLayoutView;

    /**
     * isListHolder is checked first, so it wins if both holder flags are true. isAddToList decides
     * whether a list footer scrolls with the rows or sits below the list.
     */
    private boolean isListHolder = false, isGrideHolder = false, isAddToList = true;

    private DefulItemClickListener defulItemClickListener;

    private BaseAdapter mAdapter;
    /**
     * Final and filled in place by setData, so the default adapters built over it see later
     * changes.
     */
    private final List<DialogItemInfo> data = new ArrayList<>();


    public interface DefulItemClickListener{
        void onItemClick(int position, Object o, BaseFragmentDialog dialog);
    }

    /**
     * Attaches an empty argument Bundle; all settings come from the setters.
     */
    public static CommonFragmentDialog newInstance(){
        Bundle args = new Bundle();
        CommonFragmentDialog fragment = new CommonFragmentDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view, final BaseFragmentDialog dialog) {
        LinearLayout llContent=view.findViewById(R.id.ll_content);
        if(backgroundResource!=INVALID){
            llContent.setBackgroundResource(backgroundResource);
        }
        View vHead= getView(headLayout,headLayoutView);
        // vContent is used only in the plain mode; the list and grid modes show their adapter
        // instead.
        View vContent= getView(contentLayout,contentLayoutView);
        View vFooter= getView(footerLayout,footerLayoutView);
        if(isListHolder){
             ListView dialFragmentList= view.findViewById(R.id.dialog_list);
             dialFragmentList.setVisibility(View.VISIBLE);
            if(selectorId!=INVALID)dialFragmentList.setSelector(selectorId);
            // ListView headers and footers are not children of the list until it lays them out, so
            // the click wiring in onCreateView would miss them; they are wired here instead.
            if(null!=vHead){
                dialFragmentList.addHeaderView(vHead);
                assignClickListenerRecursively(vHead);
            }
            if(null!=vFooter){
                if(isAddToList){
                    dialFragmentList.addFooterView(vFooter);
                    assignClickListenerRecursively(vFooter);
                }else {
                    // Appended after the list in ll_content, which onCreateView wires along with
                    // the rest of the tree.
                    llContent.addView(vFooter, llContent.getChildCount());
                }
            }
            // A custom adapter from setAdapter is kept; otherwise the shared item list is shown
            // through DialogListAdapter.
            if(null==mAdapter)mAdapter=new DialogListAdapter(getContext(),data);
            dialFragmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(null!=defulItemClickListener){
                        // The header takes ListView position 0, so positions are shifted to count
                        // data rows only: with a header, tapping the first item reports 0 instead
                        // of 1. The item itself is fetched at the unshifted position.
                        defulItemClickListener.onItemClick(getView(headLayout,headLayoutView)==null?position:position-1,parent.getItemAtPosition(position),dialog);
                    }
                }
            });
            dialFragmentList.setAdapter(mAdapter);
        }else if(isGrideHolder){
            GridView dialFragmentGride= view.findViewById(R.id.dialog_gride);
            dialFragmentGride.setVisibility(View.VISIBLE);
            if(selectorId!=INVALID)dialFragmentGride.setSelector(selectorId);
            dialFragmentGride.setNumColumns(numColumns);
            dialFragmentGride.setSelector(new ColorDrawable(0));
            if(null!=vHead){
                // In grid mode the header goes first and the footer last in ll_content, outside
                // the grid, and onCreateView wires both after initView returns.
                llContent.addView(vHead,0);
            }
            if(null!=vFooter){
                llContent.addView(vFooter,llContent.getChildCount());
            }
            if(null==mAdapter)mAdapter=new DialogGridAdapter(getContext(),data);
            dialFragmentGride.setAdapter(mAdapter);
            dialFragmentGride.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(null!=defulItemClickListener){
                        defulItemClickListener.onItemClick(position, parent.getItemAtPosition(position),dialog);
                    }
                }
            });
        }else {
            // Plain mode adds the header, content and footer in that order after whatever
            // ll_content already holds.
            if (null!= vHead) {
                llContent.addView(vHead);
            }
            if (null!= vContent){
                llContent.addView(vContent);
            }
            if (null!= vFooter){
                llContent.addView(vFooter);
            }
        }
    }

    @Override
    public int intLayoutId() {
        return R.layout.common_layout_dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called during creation, so the no-title style and theme are in place when the dialog is
        // later built.
        setStyle(STYLE_NO_TITLE,R.style.CommonNiceDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // initParams needs the dialog window, which exists once the dialog has started.
        initParams();
    }

    /**
     * Replaces the default list or grid adapter; it is used only if set before initView runs.
     */
    public CommonFragmentDialog setAdapter(BaseAdapter adapter){
        mAdapter=adapter;
        return this;
    }

    public CommonFragmentDialog setAddToList(boolean addToList){
        isAddToList=addToList;
        return this;
    }

    public CommonFragmentDialog setBackgroundResource(int backgroundResource){
        this.backgroundResource=backgroundResource;
        return this;
    }


    public CommonFragmentDialog setContentView(@LayoutRes int contentLayout){
        this.contentLayout=contentLayout;
        return this;
    }

    /**
     * Copies the given items into the owned list, replacing the old ones; a null list throws. The
     * adapter, if there is one, is told to redraw.
     */
    public CommonFragmentDialog setData(List<DialogItemInfo> data){
        this.data.clear();
        this.data.addAll(data);
        if(null!=mAdapter)mAdapter.notifyDataSetChanged();
        return this;
    }

    public CommonFragmentDialog setDefulItemClickListener(DefulItemClickListener defulItemClickListener){
        this.defulItemClickListener=defulItemClickListener;
        return this;
    }

    public CommonFragmentDialog setFooterView(@LayoutRes int footerLayout){
        this.footerLayout=footerLayout;
        return this;
    }

    public CommonFragmentDialog setHeadView(@LayoutRes int headLayout){
        this.headLayout=headLayout;
        return this;
    }


    public CommonFragmentDialog setIsGrideHolder(boolean isGrideHolder){
        this.isGrideHolder=isGrideHolder;
        return this;
    }

    public CommonFragmentDialog setIsListHolder(boolean isListHolder){
        this.isListHolder=isListHolder;
        return this;
    }

    public CommonFragmentDialog setNumColumns(int numColumns){
        this.numColumns=numColumns;
        return this;
    }

    public CommonFragmentDialog setSelectorId(@DrawableRes int selectorId){
        this.selectorId=selectorId;
        return this;
    }



    public CommonFragmentDialog setContentView(View contentLayoutView){
        this.contentLayoutView=contentLayoutView;
        return this;
    }

    public CommonFragmentDialog setFooterView(View footerLayoutView){
        this.footerLayoutView=footerLayoutView;
        return this;
    }

    public CommonFragmentDialog setHeadView(View headLayoutView){
        this.headLayoutView=headLayoutView;
        return this;
    }


}
