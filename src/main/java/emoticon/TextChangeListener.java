/*
 * Contract for reacting to an EditText's text change and its changed range.
 */
package emoticon;

import android.widget.EditText;

/**
 * 文字变化监听
 */
public abstract class TextChangeListener {

    abstract public void onTextChanged(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter);

}
