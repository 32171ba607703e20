/*
 * A settings row whose widget area holds a button; each click stores the current time in
 * milliseconds as this preference's string value, so every press normally writes a new value. The
 * button's text comes from a title attribute, and the row is laid out vertically so the button can
 * stretch across it.
 */
package com.garmelio.kolesov.plasticinefarm;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Share button Class
 *
 */
public class ShareLinkPreference extends Preference {
    private String mURL;
    /**
     * Button text, read from the URL_TITLE attribute.
     */
    private String mTYTLE;
    
    /**
     * Code-only constructor: no attributes are read, so both fields stay null and the button keeps
     * the layout's own text.
     */
    public ShareLinkPreference (Context context) {
        super(context);
        setWidgetLayoutResource(R.layout.shareframe);
    }

    public ShareLinkPreference(Context context, AttributeSet attrs) {
        // Passes the default preference style so that attribute lookup falls back to the theme.
        this(context, attrs, android.R.attr.preferenceStyle);
    }

    public ShareLinkPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each attribute is read from its own TypedArray, which is recycled straight after the
        // read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HyperLinkPreference, defStyle, 0);
        mURL = a.getString(R.styleable.HyperLinkPreference_URL);
        a.recycle();
        a = context.obtainStyledAttributes(attrs, R.styleable.HyperLinkPreference, defStyle, 0);
        mTYTLE = a.getString(R.styleable.HyperLinkPreference_URL_TITLE);
        a.recycle();
        setWidgetLayoutResource(R.layout.shareframe);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        if (view instanceof LinearLayout) {
            LinearLayout parentLayout = (LinearLayout) view;
            // A vertical root stacks the widget frame beneath the title and summary instead of
            // beside them.
            parentLayout.setOrientation(LinearLayout.VERTICAL);
        }
        View widgetFrameView = view.findViewById(android.R.id.widget_frame);
        // The null check covers row layouts with no widget_frame; otherwise the frame is widened
        // to the full row.
        if (widgetFrameView != null) {
        widgetFrameView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        
        final Button button = view.findViewById(R.id.ShareButton);
        // The title is applied only when the URL attribute is present; otherwise the layout's text
        // remains.
        if (mURL != null)
            button.setText(mTYTLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                persistString("" + System.currentTimeMillis());
            }       
        });
    }
}
