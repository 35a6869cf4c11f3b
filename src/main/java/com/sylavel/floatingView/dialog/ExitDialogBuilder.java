/*
 * Builds the exit-game dialog. Create inflates the exit layout into a new StyledDialog, stores it
 * in StyledDialog's static dialog field, finds the confirm and cancel buttons into StyledDialog's
 * static fields, and wires them to ConfirmClickListener and CancelClickListener, each of which
 * receives this builder. Listeners passed to setPositiveButton and setnegativeButton are kept in
 * public fields on that builder. Because the dialog lives in a static field, dialogDismiss acts on
 * whichever dialog was created last, so Create must run first. Static accessors share one
 * FloatViewController and one URL list across all instances, and getJsonData flattens a JSON
 * string into a four-key map.
 */
package com.sylavel.floatingView.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sylavel.floatingView.FloatViewController;
import com.sylavel.dialog.LogoHelper;
import com.sylavel.util.ResourceUtil;
import com.sylavel.widget.CancelClickListener;
import com.sylavel.widget.ConfirmClickListener;
import com.sylavel.widget.StyledDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExitDialogBuilder {

	/**
	 * This constructor leaves context null, so context must be assigned before Create is called,
	 * since Create starts with context.getSystemService.
	 */
	public ExitDialogBuilder() {
	}

    /**
     * 浮标对话框初始化
     */
	public ExitDialogBuilder(Context context) {
		this.context=context;
	}

	public DialogInterface.OnClickListener positiveListener, negativeListener;
    public Context context;
    
    public static FloatViewController getCONTROLLER() {
        return controller;
    }

    public static void setCONTROLLER(FloatViewController controller) {
        ExitDialogBuilder.controller = controller;
    }

    private static FloatViewController controller;
	public static List<String>
			getURLLIST() {
		return urlList;
	}

	public static void setURLLIST(List<String> urlList) {
		ExitDialogBuilder.urlList = urlList;
	}

	private static List<String> urlList;

    /**
     * JSON 数据解析
     */
	public static Map<String, String> getJsonData(String data)
	{
		// Always returns a map. On success all four keys are present, and optString gives an empty
		// string for any key that is missing. On a JSONException the trace is printed and the map
		// comes back empty.
		Map<String,String> map = new HashMap<String, String>();
   		try {
			JSONObject jsonObject = new JSONObject(data);
			map.put("name",jsonObject.optString("name"));
			map.put("title",jsonObject.optString("title"));
			map.put("type",jsonObject.optString("type"));
			map.put("url",jsonObject.optString("url"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
   		
   		return map;
	}

	/**
	 * Both setters return this, so they can be chained before Create.
	 */
	public ExitDialogBuilder setPositiveButton(
            DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
          }
          public ExitDialogBuilder setnegativeButton(DialogInterface.OnClickListener listener) {
          this.negativeListener = listener;
          return this;
          }
        public void dialogDismiss(){
        	// Acts on the static StyledDialog.dialog, so it dismisses the dialog from the most
        	// recent Create call made by any builder.
        	StyledDialog.dialog.dismiss();
        }
        /**
         * 创建退出游戏对话框
         */
		public StyledDialog Create() {
        LayoutInflater inflater = (LayoutInflater) context
        .getSystemService( Context.LAYOUT_INFLATER_SERVICE );

        // Publishing the dialog in a static field lets dialogDismiss reach it, and each later
        // Create call overwrites the previous reference.
        StyledDialog.dialog = new StyledDialog(
                context,
                ResourceUtil.getStyleId(context, "sylavel_dialog"));

        // The layout is inflated with no parent and then added with wrap-content params, so the
        // dialog sizes itself to the layout's content.
        View layout = inflater.inflate(
        		ResourceUtil.getLayoutId(context, "sylavel_exit_game_dialog"), null);
        StyledDialog.dialog.addContentView(layout, new ViewGroup.LayoutParams(
        		ViewGroup.LayoutParams.WRAP_CONTENT,
        		ViewGroup.LayoutParams.WRAP_CONTENT));
        
        LogoHelper.isShowLogo(StyledDialog.dialog, context);
        
        // The buttons are looked up by resource name at runtime, so findViewById can return null
        // if the layout lacks either id; the null checks below skip wiring in that case.
        StyledDialog.confirmButton = (Button) StyledDialog.dialog
        .findViewById(ResourceUtil.getId(
        		context, "find_pwd_confirm_btn"));
        StyledDialog.cancelButton = (Button) StyledDialog.dialog
        .findViewById(ResourceUtil.getId(context, "find_pwd_cancel_btn"));
        
        if (StyledDialog.confirmButton != null) {
        	// The listeners get the builder itself, which gives them the context and both
        	// DialogInterface listeners held in its public fields.
        	StyledDialog.confirmButton.setOnClickListener(new ConfirmClickListener(this));
        }
        if (StyledDialog.cancelButton != null) {
        	StyledDialog.cancelButton.setOnClickListener(new CancelClickListener(this));
        }
        return StyledDialog.dialog;
        }
}
