package com.huawei.interactivemedia.commerce.compliance.api.appinfo;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.huawei.interactivemedia.commerce.compliance.R;

/**
 * AppInfoView shows the developer name and version number of an app,
 * with links to its description, permissions and privacy statement.
 */
public class AppInfoView extends AbstractAppInfoView {
    /**
     * Inflate first; initViews looks up children that exist only after inflation.
     */
    public AppInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.im_layout_appinfo, this);
        initViews(context, attrs);
    }

    /**
     * Binds the text views and applies the text size attribute.
     * @param context context
     * @param attrs attrs
     */
    private void initViews(Context context, AttributeSet attrs) {
        setDeveloperNameTv((TextView) findViewById(R.id.im_appInfo_developerName));
        setVersionNameTv((TextView) findViewById(R.id.im_appInfo_versionName));
        setDescriptionUrlTv((TextView) findViewById(R.id.im_appInfo_descriptionUrl));
        setPermissionUrlTv((TextView) findViewById(R.id.im_appInfo_permissionUrl));
        setPrivacyInfoUrlTv((TextView) findViewById(R.id.im_appInfo_privacyInfoUrl));

        // attrs is null when the view is built in code. Then the text size stays as the layout
        // sets it.
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AppInfoView);
            if (attributes != null) {
                // Falls back to defaultTextSize (12) when the attribute is absent.
                float textSize = attributes.getFloat(R.styleable.AppInfoView_imAppInfoTextSize, defaultTextSize);
                setTextSize(textSize);
                // The TypedArray is recycled once the single value has been read.
                attributes.recycle();
            }
        }
    }
}
