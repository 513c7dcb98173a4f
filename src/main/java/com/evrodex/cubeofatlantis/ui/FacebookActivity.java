/*
 * Shares the player's result to their Facebook wall. onCreate builds shareMessage from the current
 * user's total score, solved count and the app edition. It posts at once if the stored session is
 * valid, or otherwise starts authorization with a FacebookLoginListener, and onActivityResult
 * passes the authorization result back to the Facebook object. postToWall reports success or
 * failure with a toast and an analytics event, and clearAndFinish logs out before closing.
 */
package com.evrodex.cubeofatlantis.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.evrodex.cubeofatlantis.data.AnalyticsManager;
import com.evrodex.cubeofatlantis.data.Edition;
import com.evrodex.cubeofatlantis.data.OptionsManager;
import com.evrodex.log.Logger;
import com.facebook.android.Facebook;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class FacebookActivity extends Activity {
	 
	 /**
	  * Package-private and filled in onCreate; login itself does not post it.
	  */
	 String shareMessage;
	 private Facebook facebook;
	 /**
	  * The only permission requested: publishing to the stream.
	  */
	 private static final String[] publishPermissions = {"publish_stream"};

	 final void clearAndFinish() {
		 clearCredentials();
		 finish();
	 }

	 final void showToast(String text) {
		 Context context = getApplicationContext();
		 CharSequence info = text;
		 int duration = Toast.LENGTH_LONG;

		 Toast toast = Toast.makeText(context, info, duration);
		 toast.show();		 
	 }
	 
	 /**
	  * Logout errors are logged and swallowed, so clearAndFinish still reaches finish.
	  */
	 private void clearCredentials()
	 {
		 try {
			 facebook.logout(this);
		 }
		 catch(MalformedURLException m) {
			 Logger.log("FacebookActivity", "clearCredentials MalURL " + m.getMessage());
		 }
		 catch(IOException i) {
			 Logger.log("FacebookActivity", "clearCredentials IO " + i.getMessage());
		 }
	 }
	 
	 public void login()
	 {
		 // Passes -1 as the activity code; the result comes back through onActivityResult.
		 facebook.authorize(this, publishPermissions, -1, new FacebookLoginListener(this));
	 }
	 
	 public void postToWall(String message)
	 {		 
		 // Graph POST to me/feed carrying the message, a picture and a link.
		 Bundle parameters = new Bundle();
		 parameters.putString("message", message);
		 parameters.putString("picture", "http://www.game-studio.example/cube/FacebookCube.jpg");
		 parameters.putString("link", "http://www.game-studio.example/cube/");	   
		 
		 try {
			 String response = facebook.request("me/feed", parameters, "POST");
			 // A refused post comes back as a response holding an "error" object, not as an exception.
			 if (response.contains("\"error\"")) throw new IOException(response);
			 showToast("Successfully posted to your facebook wall!");
			 AnalyticsManager.trackEvent("Credits", "Facebook Post", "Success", 1);
			 // Return skips the failure reporting below, which every caught exception falls
			 // through to.
			 return;
		 }
		 catch(FileNotFoundException f) {
			 Logger.log("FacebookActivity", "PtF: FileNotFound " + f.getMessage());			 			 
		 } 
		 catch(MalformedURLException m) {
			 Logger.log("FacebookActivity", "PtF: MalformedURL " + m.getMessage());			 
		 }
		 catch(IOException i) {
			 Logger.log("FacebookActivity", "PtF: IO " + i.getMessage());			 
		 }
		 AnalyticsManager.trackEvent("Credits", "Facebook Post", "Fail", 1);
		 showToast("Facebook post failed");			 
	 }
	 	 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarded so the Facebook object can complete the authorize call started in login.
		facebook.authorizeCallback(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		
		// Stars are the current user's total score.
		String stars = Integer.toString(OptionsManager.getCurrentUser().getTotalScore());
		int trophyCount = OptionsManager.getCurrentUser().countSolved();
		String trophies;
		
		// A count of 1 reads "one Trophy"; any other count uses digits, so 0 gives "0 Trophies"
		// and 3 gives "3 Trophies".
		if(trophyCount == 1) {
			trophies = "one Trophy"; 
		}
		else {
			 trophies = Integer.toString(trophyCount) + " Trophies";
		}

		String game;
		
		if(OptionsManager.getEdition(getApplicationContext()) == Edition.FREE) {
			game = "The Cube of Atlantis (Free)";
		}
		else {
			game = "The Cube of Atlantis";
		}
		
		shareMessage = "I just solved " + game + " with " + stars + " Stars and " + trophies + 
						"! Try to beat my score and see if you have what it takes to unlock the mystery!";
		
		// With a valid session the post goes out at once; otherwise login starts authorization and
		// does not post here.
		if (!facebook.isSessionValid()) {
			login();
		} 
		else {
			 postToWall(shareMessage);
		}
	}

}
