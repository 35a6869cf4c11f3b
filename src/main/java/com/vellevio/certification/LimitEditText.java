/*
 * An EditText that accepts committed text only when every character is a CJK ideograph in
 * U+4E00–U+9FA5; RealNameDialog uses it for the name field. It wraps the input connection the
 * keyboard writes through and refuses any other committed text with a toast instead of inserting
 * it.
 */
package com.vellevio.certification;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import com.vellevio.util.ResourceUtil;
import com.vellevio.util.ToastUtil;

public class LimitEditText extends EditText {
	/**
	 * Kept so the inner connection can look up the toast string.
	 */
	private Context context;
	public LimitEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
	}

	public LimitEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}

	public LimitEditText(Context context) {
		super(context);
		this.context=context;
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// Every keyboard connection is wrapped, so the filter covers all text an input method
		// commits; text set through setText does not pass through here.
		return new LimitInputConnection(super.onCreateInputConnection(outAttrs), false);
	}

	// 用于获取到软键盘输入
	@TargetApi(3)
	final class LimitInputConnection extends InputConnectionWrapper implements InputConnection{
		private LimitEditText outer;
		
		public LimitInputConnection(InputConnection target, boolean mutable) {
			super(target, mutable);
			this.outer = LimitEditText.this;
		}

		
		// 只接受汉字输入
		@Override  
	    public final boolean commitText(CharSequence text, int newCursorPosition) {
			boolean accepted=true;
			String str=text.toString();
			// Every character must match, so "中文" passes, while "Li" or "中3" is refused whole. An
			// empty string fails too, because "+" needs at least one character.
			if(str.matches("[\u4e00-\u9fa5]+"))
			{
				accepted=true;
			}else{
				accepted=false;
				ToastUtil.show(outer.context,outer.context.getString(ResourceUtil.getStringId(outer.context, "vellevio_input_realname_tip")));
			}
			if(accepted)
			{
				return super.commitText(text, newCursorPosition);
			}
			// Returning false tells the input method the text was not committed.
			return false;
		}
		
		
		 @Override
	    public final boolean sendKeyEvent(KeyEvent event) {
			 // Key events such as delete pass through without filtering.
			 return super.sendKeyEvent(event);
		}
		@Override
		public final boolean setSelection(int start, int end) {
			return super.setSelection(start, end);
		}
	}
    }
