/*
 * Shows a full-screen update prompt that cannot be cancelled and reports the user's choice through
 * a BooleanCallback: confirm sends true, the cancel button sends false, and each dismisses the
 * dialog first. The constructor does all the work. It removes the window title and background,
 * sizes the window to the display, and loads the layout and its background through ResourceUtil by
 * file name. It then looks up five TextViews by id name and fills title, version and content from
 * the SdkConfig singleton. BMUser.BMID equal to 1 picks one of two title texts, and orientation
 * sets both the title's line break and the content box size.
 */
package com.torvenix.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class UpdateDialog extends Dialog {
    private TextView confirmView;
    private TextView cancelView;
    private TextView contentView;
    private TextView versionView;
    private TextView titleView;
    /**
     * May be null; the click handlers then only dismiss the dialog.
     */
    private BooleanCallback<Boolean> callback;
    private View dialogView;
    /**
     * Display size read once at construction; it sizes the window and, by orientation, the content
     * box.
     */
    private int screenWidth;
    private int screenHeight;
    
    public UpdateDialog(@NonNull Context context, BooleanCallback<Boolean> callback) {
        super(context);
        // The feature has to be requested before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // Only the inflated layout and its background drawable show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams mainwindowparams = window.getAttributes();
        mainwindowparams.gravity = Gravity.CENTER;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        Log.i("com.torvenix.bm", screenWidth + "::" + screenHeight);
        // The window takes the display's full width and height and is centred, and the transparent
        // background leaves only the layout visible.
        mainwindowparams.width = screenWidth;
        mainwindowparams.height = screenHeight;
        window.setAttributes(mainwindowparams);
        this.callback = callback;
        ResourceUtil.init(context);
        dialogView = ResourceUtil.getLayout("bm_host_dialog_updata.xml");
        ResourceUtil.init(context);
        Drawable drawable = ResourceUtil.getDrawable("bm_host_joke_dialog_bg.xml");
        if (drawable != null) {
            dialogView.setBackground(drawable);
        }
        // With both flags off, neither back nor an outside touch closes the dialog, so only the
        // two buttons end it.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        setContentView(dialogView);
        ResourceUtil.init(getContext());
        // Views are looked up by id name only after setContentView, and ResourceUtil is set up
        // again with the dialog's context before each lookup.
        titleView = (TextView) ResourceUtil.findView(this.dialogView, "joke_host_title");
        ResourceUtil.init(getContext());
        cancelView = (TextView) ResourceUtil.findView(this.dialogView, "joke_host_cacel");
        ResourceUtil.init(getContext());
        confirmView = (TextView) ResourceUtil.findView(this.dialogView, "joke_host_confirm");
        ResourceUtil.init(getContext());
        contentView = (TextView) ResourceUtil.findView(this.dialogView, "joke_host_content");
        ResourceUtil.init(getContext());
        versionView = (TextView)ResourceUtil.findView(this.dialogView,"joke_host_version");
        cancelView.setText("下次再说");
        // Landscape uses half the width and a third of the height, so 1920x1080 gives 960x360.
        // Portrait divides before multiplying, so 1080x1920 gives 216*4=864 by 480.
        if(screenWidth>screenHeight){
            contentView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 2,screenHeight/3));
        }else{
            contentView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 5 * 4,screenHeight/4));
        }
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before reporting, so the callback runs after the dialog has started
                // closing.
                UpdateDialog.this.dismiss();
                if (UpdateDialog.this.callback != null) {
                    UpdateDialog.this.callback.onResult(true);
                }
            }
        });
        this.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDialog.this.dismiss();
                if (UpdateDialog.this.callback != null) {
                    UpdateDialog.this.callback.onResult(false);
                }
            }
        });
        if(screenWidth>screenHeight){
            titleView.setText(BMUser.BMID == 1 ? "红果SDK服务更新提醒" : "八门神器SDK服务更新提醒");
        }else{
            // In portrait a newline splits the title over two lines to fit the narrower screen.
            titleView.setText(BMUser.BMID == 1 ? "红果SDK服务更新\n提醒" : "八门神器SDK服务更新\n提醒");
        }
        // A non-empty versionName is shown with a V prefix, so 2.8.0 reads V2.8.0; an empty one
        // leaves the layout's own text.
        if(!TextUtils.isEmpty(SdkConfig.getInstance().versionName)){
            versionView.setText("V"+SdkConfig.getInstance().versionName);
        }
        if (!TextUtils.isEmpty(SdkConfig.getInstance().updateContent)) {
            // updateContent is rendered as HTML markup; when it is empty the content view is
            // cleared instead.
            contentView.setText(Html.fromHtml(SdkConfig.getInstance().updateContent));
        } else {
            contentView.setText("");
        }
    }
}
