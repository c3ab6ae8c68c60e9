/*
 * Sets up the DataEye analytics agent once on create and reports each resume and pause to it. On
 * resume it looks up the splash screen activity by class name, starts it and finishes itself, so
 * this activity only passes the user on.
 */
package com.MiviVex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dataeye.DCAgent;

public class MiviVexActivity extends Activity {

	public static final String MAIN_ACTIVITY_NAME = "com.m2fpremium.lionkingdom.GameActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// DataEye app ID and channel name
		
		String appId = "YOUR_DATAEYE_APP_ID";
		String chanelName = "CC Play";
		
		DCAgent.initConfig(this,appId,chanelName);

	}	//End of onCreate

	@Override
	protected void onResume() {
		super.onResume();
		DCAgent.onResume(this);
		startSplashScreen();
	}

	@Override
	protected void onPause() {
		super.onPause();
		DCAgent.onPause(this);
	}
	

	/**
	 * startSplashScreen starts the app's splash screen and finishes this activity
	 */
	private void startSplashScreen() {
		
		try {

			// If the class cannot be loaded, the exception is only printed and this activity stays
			// open without starting anything.
			Class<?> mainClass = Class.forName("com.torlero.quotesHD.activities.SplashScreenActivity");
			final Intent iActivity = new Intent(MiviVexActivity.this, mainClass);
			MiviVexActivity.this.startActivity(iActivity);
			MiviVexActivity.this.finish();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
