/*
 * Runs a live wallpaper that starts a license check each time an engine is created and gives each
 * engine its own OpenGL ES 2.0 renderer. The check's callback writes a status string ("allow",
 * "retry" or "illegal") into mLicenseCheckResult. The engine copies that string into the renderer
 * on construction, creation, visibility changes, preference changes, offset changes and touches,
 * so a result that arrives later reaches the renderer on the next such event. Stored preferences
 * are mapped to numbered renderer parameters. Horizontal drags scroll the scene only when the
 * launcher supplies no offset steps.
 */
package com.garmelio.kolesov.plasticinefarm;

import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.provider.Settings;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;
import com.google.android.vending.licensing.ServerManagedPolicy;

public class PlasticineFarm extends GLWallpaperService {
	
    /**
     * Name of the private SharedPreferences file whose keys the engine maps to renderer
     * parameters.
     */
    public static final String SHARED_PREFS_NAME = "PlasticineFarmSettings";

	// Generate your own 20 random bytes, and put them here.
    private static final byte[] SALT = new byte[] {
    	0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };
    
	private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
	
	private LicenseCheckerCallback mLicenseCheckerCallback;
	private LicenseChecker mChecker;
	/**
	 * Status written by the callback; it starts as an empty string, which matches none of the
	 * renderer's tests, so the renderer keeps its previous value until the callback runs.
	 */
	private String mLicenseCheckResult; 


	@Override
	public WallpaperService.Engine onCreateEngine() {
        mLicenseCheckResult =  new String("");
        
        // Try to use more data here. ANDROID_ID is a single point of attack.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        mLicenseCheckerCallback = new LWPLicenseCheckerCallback();

        // Construct the LicenseChecker with a policy.
        mChecker = new LicenseChecker(
            this, new ServerManagedPolicy(this,
                new AESObfuscator(SALT, getPackageName(), deviceId)),
                BASE64_PUBLIC_KEY);
        
        doCheck();
		return new WallpaperEngine();
	}

	private void doCheck() {
        mChecker.checkAccess(mLicenseCheckerCallback);
    }

	/**
	 * Shuts down the LicenseChecker from the most recent onCreateEngine after the service's own
	 * teardown.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mChecker.onDestroy();
	}
	
    /**
     * Turns LicenseCheckerCallback results into the status string that the engines forward to the
     * renderer.
     */
    class LWPLicenseCheckerCallback implements LicenseCheckerCallback {
        public void allow(int policyReason) {
            if (isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
        	mLicenseCheckResult = "allow";
            Log.i("LicenseChecher", "allowed");
        }

        /**
         * A RETRY reason becomes "retry" and any other refusal becomes "illegal", the only status
         * that makes the renderer draw its message console.
         */
        public void dontAllow(int policyReason) {
            if (isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
            if (policyReason == Policy.RETRY) {
            	mLicenseCheckResult = "retry";
                Log.i("LicenseChecher", "dontAllow.RETRY");
            } else {
            	mLicenseCheckResult = "illegal";
                Log.i("LicenseChecher", "dontAllow.illegal");
            }        
        }

        public void applicationError(int errorCode) {
        }
        
        private boolean isFinishing() {
			return false;
		}
    }
	
	/**
	 * Owns one renderer and feeds it preferences and the license status; it also turns horizontal
	 * drags into a scroll offset clamped to [0, 1].
	 */
	class WallpaperEngine extends GLEngine implements SharedPreferences.OnSharedPreferenceChangeListener {
		PlasticineFarmRenderer mRenderer = new PlasticineFarmRenderer(getResources(), getApplication());
		private SharedPreferences mPrefs;
		private float xStartOffset;
		private float xOffsetLast;
		private float xOffsetMove;

		/**
		 * The renderer gets its density and is attached with an ES 2 context before preferences
		 * are read. The call with a null key applies every stored value once, because the listener
		 * only fires on later changes.
		 */
		public WallpaperEngine() {
			super();
			mRenderer.mdensity = getResources().getDisplayMetrics().density;
			setEGLContextClientVersion(2);
			setRenderer(mRenderer);
			// render continuously
			setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
			
			mPrefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
			mPrefs.registerOnSharedPreferenceChangeListener(this);
			onSharedPreferenceChanged(mPrefs, null);

            mRenderer.setLicenseResult(mLicenseCheckResult);
		}
		
		/**
		 * isPreview is only available once the engine exists, so it is copied here; the renderer
		 * uses it to turn off camera panning.
		 */
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			
			setTouchEventsEnabled(true);

			if (mRenderer != null) {
				mRenderer.isPreview = isPreview();
	            mRenderer.setLicenseResult(mLicenseCheckResult);
			}
		}
		
		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (mRenderer != null) {
				mRenderer.setLicenseResult(mLicenseCheckResult);
			}
		}

		/**
		 * Ignores key and re-reads every known key on each change; absent keys leave the
		 * renderer's defaults. For example, Sheep1stunt "1" calls SetParam(1, "1"), which turns on
		 * FarmAnimals option 1.
		 */
		@Override
		public void onSharedPreferenceChanged(
				SharedPreferences sharedPreferences, String key) {
			if (mRenderer != null) {
				if (sharedPreferences.contains("Sky")) {
					mRenderer.SetParam(0, sharedPreferences.getString("Sky", "0"));
				}
				if (sharedPreferences.contains("Sheep1stunt")) {
					mRenderer.SetParam(1, sharedPreferences.getString("Sheep1stunt", "0"));
				}
				if (sharedPreferences.contains("Sheep2stunt")) {
					mRenderer.SetParam(2, sharedPreferences.getString("Sheep2stunt", "0"));
				}
				if (sharedPreferences.contains("SheepsOnOf")) {
					mRenderer.SetBooleanParam(3, sharedPreferences.getBoolean("SheepsOnOf", false));
				}
				if (sharedPreferences.contains("BuffaloOnOf")) {
					mRenderer.SetBooleanParam(4, sharedPreferences.getBoolean("BuffaloOnOf", false));
				}
				if (sharedPreferences.contains("TractorOnOf")) {
					mRenderer.SetBooleanParam(5, sharedPreferences.getBoolean("TractorOnOf", false));
				}
				if (sharedPreferences.contains("ChickenOnOf")) {
					mRenderer.SetBooleanParam(6, sharedPreferences.getBoolean("ChickenOnOf", false));
				}
				if (sharedPreferences.contains("ChicksSalto")) {
					mRenderer.SetBooleanParam(7, sharedPreferences.getBoolean("ChicksSalto", false));
				}
				if (sharedPreferences.contains("PigOnOf")) {
					mRenderer.SetBooleanParam(8, sharedPreferences.getBoolean("PigOnOf", false));
				}
				if (sharedPreferences.contains("Debug")) {
					mRenderer.SetBooleanParam(0, sharedPreferences.getBoolean("Debug", false));
				}
				mRenderer.setLicenseResult(mLicenseCheckResult);
			}
		}

		/**
		 * After the renderer is dropped, the null checks in the other callbacks skip renderer
		 * work.
		 */
		@Override
		public void onDestroy() {
			super.onDestroy();
			mPrefs.unregisterOnSharedPreferenceChangeListener(this);
			mRenderer = null;
		}
		
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xStep,
				float yStep, int xPixels, int yPixels) {
			mRenderer.onOffsetsChanged(xOffset, xStep);
			mRenderer.setLicenseResult(mLicenseCheckResult);
		}

		/**
		 * Every touch goes to the renderer first; drag scrolling below runs only when xStep is 0.
		 */
		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			
			if (mRenderer != null) {
				mRenderer.setLicenseResult(mLicenseCheckResult);
				mRenderer.onTouchEvent(event);

				// the launcher provides offset steps, so no manual scrolling by swipe
				if (mRenderer.xStep > 0.0f) {
					return;
				}
				
				// The drag is measured from the offset and finger position at ACTION_DOWN, not
				// from the previous MOVE.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					xStartOffset = mRenderer.xOffset;
					xOffsetLast = event.getX();
				}
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					xOffsetMove = event.getX();
					float xOffsetDelata = xOffsetMove - xOffsetLast;
					// A full-width drag moves the offset by 0.152, against the finger. For
					// example, on a 1080-px surface a 540-px drag to the right gives
					// 540/1080*0.152 = 0.076, so an offset of 0.5 becomes 0.424.
					float Delata = xOffsetDelata / mRenderer.mWidth * 0.152f;
					mRenderer.xOffset = xStartOffset - Delata;
					if (mRenderer.xOffset > 1.0f)
						mRenderer.xOffset = 1.0f;
					if (mRenderer.xOffset < 0.0f)
						mRenderer.xOffset = 0.0f;
				}
			}
		}
	}  

}
