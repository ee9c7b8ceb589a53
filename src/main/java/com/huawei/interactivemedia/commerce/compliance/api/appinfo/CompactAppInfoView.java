/*
 * A compact variant of the app info view. It inflates a layout without a developer name field,
 * hands its four text views to the base class, and applies the text size from its styled
 * attributes.
 */
package com.huawei.interactivemedia.commerce.compliance.api.appinfo;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.huawei.interactivemedia.commerce.compliance.R;

import androidx.annotation.Nullable;

/**
 * CompactAppInfoView shows the version number of an app,
 * with links to its description, permissions and privacy statement.
 *
 */
public class CompactAppInfoView extends AbstractAppInfoView {
    public CompactAppInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.im_layout_compact_appinfo, this);
        initViews(context, attrs);
    }

    /**
     * The developer name view is never set here, so the base class binding and sizing skip it.
     */
    private void initViews(Context context, AttributeSet attrs) {
        setVersionNameTv((TextView) findViewById(R.id.im_compact_appInfo_versionName));
        setDescriptionUrlTv((TextView) findViewById(R.id.im_compact_appInfo_descriptionUrl));
        setPermissionUrlTv((TextView) findViewById(R.id.im_compact_appInfo_permissionUrl));
        setPrivacyInfoUrlTv((TextView) findViewById(R.id.im_compact_appInfo_privacyInfoUrl));

        // With no attributes, the views keep the sizes from the inflated layout; with attributes
        // but no text size value, defaultTextSize of 12 is used.
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CompactAppInfoView);
            if (attributes != null) {
                float textSize = attributes.getFloat(R.styleable.AppInfoView_imAppInfoTextSize, defaultTextSize);
                setTextSize(textSize);
                attributes.recycle();
            }
        }
    }
}
