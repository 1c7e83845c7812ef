/*
 * Runs one in-app purchase behind a screen that ignores touches and the back button, then reports
 * the outcome to AIR. onCreate reads the product and key extras, sets up the billing helper and,
 * once setup finishes, launches the purchase flow. The billing result comes back through
 * onActivityResult and is offered to the helper; the purchase listener consumes the bought item,
 * and the consume listener sends a "ReturnCafeBazar" status event and closes the activity. All
 * steps share the helper field, which onDestroy nulls and each callback checks first.
 */
package net.ixnelin.anetapsel;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;

import net.ixnelin.anetapsel.util.IabHelper;
import net.ixnelin.anetapsel.util.IabResult;
import net.ixnelin.anetapsel.util.Purchase;

public class CafebazaarActivity extends Activity {

	/**
	 * The product id, plus two strings whose concatenation is echoed back in the success event.
	 */
	String _keyProductID,_keyRandom,_keySecur;
	IabHelper mHelper;
	private ProgressBar mProgressBar;
	String _keysend;

	boolean _start = false;
	static final String TAG = "TrivialDrive";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The caller must supply a valid layout resource id under this key.
		int _layoutID = this.getIntent().getIntExtra("layoutID", -1);
		setContentView(_layoutID);
		
		this.getIntent().getIntExtra("textID", -1);

		this.getIntent().getIntExtra("Premium1", -1);
		
		final String base64EncodedPublicKey = "YOUR_BAZAAR_PUBLIC_KEY";
		
		// Makes the window ignore touches so nothing underneath can be used while the purchase
		// runs.
		getWindow().setFlags(
		WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
		WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	
		// getExtras() returns null when the intent carries none, so the caller must always send
		// the key extras.
		final Bundle extras = getIntent().getExtras();
		
		// Extract the data pushed in from the caller
		_keyProductID = extras.getString("KEYProductID");
		_keyRandom = extras.getString("KEYRandom");
		_keySecur = extras.getString("KEYSecur");

		// For example, "ab" and "cd" give "abcd". A missing extra becomes the text "null" through
		// string concatenation.
		_keysend = _keyRandom + _keySecur;
	    
		try
		{
			mHelper = new IabHelper(this, base64EncodedPublicKey);
			mHelper.enableDebugLogging(true , "MODALIYARI");
			// Setup is asynchronous, so the purchase flow starts only inside this callback, and it
			// starts whatever the setup result was.
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				   public void onIabSetupFinished(IabResult result) {
					     mHelper.launchPurchaseFlow(CafebazaarActivity.this, _keyProductID , 10001, mPurchaseFinishedListener);
					  }
					});
			
		}catch(Exception e)
		{
			// A setup exception is only logged, and the screen stays up with no purchase started.
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Override to trap the back button press
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Override to prevent other stuff to be invoked when the activity is touched
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
	    //Consume the touch to prevent it doing anything.
	    return true;
	}

	/** Simple listener to do nothing when a button press is trapped */
	public void doNothingClick(View v) {
		//Do nothing...
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		super.onActivityResult(requestCode, resultCode, data);
		// With no helper, only a failure toast is shown and no event is sent. Otherwise the helper
		// is offered the result first, and the superclass sees it again only if the helper returns
		// false.
		if (mHelper == null) 
		   Toast.makeText(CafebazaarActivity.this, "تراکنش  موفقیت آمیز نبود", Toast.LENGTH_LONG).show();
		 else
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }

	}

	@Override
	public void onDestroy() {
	    // Nulling the field makes any later listener callbacks return early.
	    super.onDestroy();
	    if (mHelper != null) {
	        mHelper.dispose(); 
	        mHelper = null;
	    }
	   
	}
	
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		  public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
		  {
		   if (mHelper == null) return;

		   // A failed purchase reports "false" to AIR and closes the screen.
		   if (result.isFailure()) {
		     Toast.makeText(CafebazaarActivity.this, "تراکنش موفقیت آمیز نبود", Toast.LENGTH_LONG).show();
		     ANEStaticContext.FREc.dispatchStatusEventAsync("ReturnCafeBazar", "false");
		     finish();
		     return;
		   }
		   
		   // A purchase for a different product is neither consumed nor reported.
		   if (!purchase.getSku().equals(_keyProductID)) {
		    return;
		   }

		   // consume the purchased item
		   mHelper.consumeAsync(purchase, mConsumeFinishedListener);
		  }
	};
	
	/**
	 * Builds the reported value. On success it sends the product id, six colons, then _keysend;
	 * for example, id "p1" with _keysend "abcd" gives "p1::::::abcd". A failed consume sends
	 * "false".
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result)
		{
			 if (mHelper == null) {
				 Toast.makeText(CafebazaarActivity.this, "تراکنش موفقیت آمیز نبود", Toast.LENGTH_LONG).show();
				 return;
			 }
		   			
		   else if (result.isSuccess()) {
			   
		     // On a device that looks rooted, success also requires the purchase token and order
		     // id to have equal lengths; otherwise "false" is reported.
		     if(isRooted())
		     {
		    	 if(purchase.getToken().length() != purchase.getOrderId().length())
		     	  {
		     		 Toast.makeText(CafebazaarActivity.this, "تراکنش  موفقیت آمیز نبود", Toast.LENGTH_LONG).show();
		     		 ANEStaticContext.FREc.dispatchStatusEventAsync("ReturnCafeBazar", "false");
		     	  }else
		     	  {
		     		 Toast.makeText(CafebazaarActivity.this, "تراکنش  موفقیت آمیز بود", Toast.LENGTH_LONG).show();
		     		 ANEStaticContext.FREc.dispatchStatusEventAsync("ReturnCafeBazar", _keyProductID + "::::::" + _keysend);
		     	  }
		     }else
		     {
		    	 Toast.makeText(CafebazaarActivity.this, "تراکنش  موفقیت آمیز بود", Toast.LENGTH_LONG).show();
				 ANEStaticContext.FREc.dispatchStatusEventAsync("ReturnCafeBazar", _keyProductID + "::::::" + _keysend);
		     }
		   } 
		   else {
			   Toast.makeText(CafebazaarActivity.this, "تراکنش  موفقیت آمیز بود", Toast.LENGTH_LONG).show();
	   		   ANEStaticContext.FREc.dispatchStatusEventAsync("ReturnCafeBazar", "false");
		   }
		   
		   // Reached after every outcome except a null helper, so the screen closes once a result
		   // has been sent.
		   finish();
	    }
	};

	/**
	 * Returns true at the first sign found: "test-keys" in the build tags, a superuser package
	 * file, or any "which su" command that starts.
	 */
	private boolean isRooted() {
		
		boolean rooted = true;
		String buildTags = Build.TAGS;
		
		  if (buildTags != null && buildTags.contains("test-keys")) {
		        return rooted;
		    }
		  try {
		        File file = new File("/system/app/Superuser.apk");
		        if (file.exists()) {
		            return rooted;
		        }
		    } catch (Exception e) { }
		  
		  if (canExecuteCommand("/system/xbin/which su")
		      || canExecuteCommand("/system/bin/which su") || canExecuteCommand("which su")) {
		        return rooted;
		  }
		  
		  return false;
	}
	
	/**
	 * Reports only whether exec throws. The started process is neither waited on nor read, so its
	 * exit code and output are ignored.
	 */
	private static boolean canExecuteCommand(String command) {
	    boolean executedSuccesfully;
	    try {
	        Runtime.getRuntime().exec(command);
	        executedSuccesfully = true;
	    } catch (Exception e) {
	        executedSuccesfully = false;
	    }

	    return executedSuccesfully;
	}
	
}
