/*
 * A settings row that adds a button below its title. The button's label comes from a layout
 * attribute, and a click stores the current time as the preference's value. The styled constructor
 * reads the URL and title attributes. onBindView lays out and wires the button each time the row's
 * view is bound.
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

public class HyperLinkPreference extends Preference {

	   //--------------------------
	   private String mURL;
	   private String mTYTLE;
	   //--------------------------
	   public HyperLinkPreference(Context context) {
		   super(context);
		   setWidgetLayoutResource(R.layout.linkframe);
	   }
	 
	   
	   public HyperLinkPreference(Context context, AttributeSet attrs) {
	       // Delegates with the platform's default preference style, so the same attribute lookup
	       // runs as for the three-argument form.
	       this(context, attrs,android.R.attr.preferenceStyle);
	   }
	 
	   public HyperLinkPreference(Context context, AttributeSet attrs,
	         int defStyle) {
	      super(context,attrs,defStyle);
	      final TypedArray a = context.obtainStyledAttributes(attrs,
	            R.styleable.HyperLinkPreference, defStyle, 0);
	      mURL = a.getString(R.styleable.HyperLinkPreference_URL);
	      mTYTLE=a.getString(R.styleable.HyperLinkPreference_URL_TITLE);
	      // A TypedArray must be recycled after use; both strings are already held in fields by
	      // this point.
	      a.recycle();
	 
	      setWidgetLayoutResource(R.layout.linkframe);
	   }
	 

	   @Override
	   protected void onBindView (View view) {
		   super.onBindView(view);
		   
		   if (view instanceof LinearLayout)
		   {
			   final LinearLayout layout = (LinearLayout)view;
			   // A vertical orientation puts the widget frame under the title text instead of
			   // beside it.
			   layout.setOrientation(LinearLayout.VERTICAL);
		   }
		   
		   final View widgetFrameView=view.findViewById(android.R.id.widget_frame);
		   
	       if(widgetFrameView != null)
	       {
	          widgetFrameView.getLayoutParams().width=ViewGroup.LayoutParams.MATCH_PARENT;     
	       }
	       
	       final Button linkButton = view.findViewById(R.id.linkButton);
		   // The label is set only when a URL attribute was given; otherwise the button keeps
		   // whatever text its layout provides.
		   if(mURL != null)
		   {
			  linkButton.setText(mTYTLE);
		   }

		   linkButton.setOnClickListener
		   (
		     new View.OnClickListener()
		     {
		       public void onClick(View v) 
		       {
		    	   // Each click writes a new millisecond timestamp, so the stored value differs
		    	   // from the previous one.
		    	   persistString(""+System.currentTimeMillis());
		       }
		     }
		   );
	   }
	 

}
