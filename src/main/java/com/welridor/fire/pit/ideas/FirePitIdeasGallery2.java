/*
 * Shows one of 30 drawable images at a time, starting at a random index, with Next and Prev
 * buttons that step through the list and wrap around at either end. Every step updates the index
 * into imgArray, the cached Bitmap bm read from the ImageView, and curName, the file name used for
 * saving. Save writes bm as a JPEG into a fire_pits folder on external storage, share saves and
 * then sends that file, set wallpaper uses the current resource id, and exit opens a dialog. A
 * banner ad is placed in layout_ads1, and the button row takes the banner's height as bottom
 * padding after an ad is received.
 */
package com.welridor.fire.pit.ideas;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

public class FirePitIdeasGallery2 extends Activity{
	
	private Button btnPrev,btnNext;
	private ImageView imgGal;
    
	/**
	 * Resource ids kept as decimal strings. Each use parses them with Integer.parseInt, so every
	 * entry must be a valid int. Array order is the browsing order.
	 */
	private String[] imgArray = {
		"2130837568","2130837569","2130837580","2130837591",
		"2130837592","2130837593","2130837594","2130837595",
		"2130837596","2130837597",
		"2130837570","2130837571","2130837572","2130837573",
		"2130837574","2130837575","2130837576","2130837577",
		"2130837578","2130837579",
		"2130837581","2130837582","2130837583","2130837584",
		"2130837585","2130837586","2130837587","2130837588",
		"2130837589","2130837590"
	};
	
	/**
	 * intCounter indexes imgArray (0..29) and names the saved file. intCount is the 1-based title
	 * number (1..30), starting at intCounter+1 and wrapping with it.
	 */
	private int intCounter = 0;
	private String extStorageDirectory;
	private Bitmap bm;
	private int intCount = 1;
	private String curName = "";
	
	private AdView adView;
	
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		setContentView(R.layout.fire_pit_gallery);
		
		imgGal = (ImageView)findViewById(R.id.img_fire_pits1);
		btnNext = (Button)findViewById(R.id.btn_next1);
		btnPrev = (Button)findViewById(R.id.btn_prev1);
		
		// nextInt(imgArray.length) yields 0 to 29. For example, 12 gives intCount 13 and curName
		// "fire_pit_ideas1_2_12.jpg".
		Random ran = new Random();
		intCounter = ran.nextInt(imgArray.length);
		intCount = intCounter+1;
		imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
		// Both save and share build their paths from this folder under the external storage root.
		extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/fire_pits";
		// Must follow setImageResource so the bitmap is the one just shown. The cast only works if
		// the image loads as a BitmapDrawable; otherwise it throws ClassCastException.
		bm = ((BitmapDrawable) imgGal.getDrawable()).getBitmap();
		curName = "fire_pit_ideas1_2_"+intCounter+".jpg";
		
		// Create the adView
	    adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
	    LinearLayout layout = (LinearLayout)findViewById(R.id.layout_ads1);
	    // Final because the pre-draw listener in the ad callback captures it.
	    final LinearLayout layoutButton = (LinearLayout)findViewById(R.id.layout_btn1);
	    // Add the adView to it
	    layout.addView(adView);
	    // Initiate a generic request to load it with an ad
	    AdRequest adRequest = new AdRequest();
	    adView.loadAd(adRequest);
	    
	    // Only onReceiveAd has a body; the other four callbacks do nothing.
	    adView.setAdListener(new AdListener() {

			@Override
			public void onDismissScreen(Ad arg0) {
				
			}

			@Override
			public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
				
			}

			@Override
			public void onLeaveApplication(Ad arg0) {
				
			}

			@Override
			public void onPresentScreen(Ad arg0) {
				
			}

			@Override
			public void onReceiveAd(Ad arg0) {
				// Keep the buttons above the banner once it has a height
				ViewTreeObserver obs = adView.getViewTreeObserver();
				// Runs before the first frame after each ad, so the button row's bottom padding
				// takes the banner height; then it removes itself. Returning true lets the draw
				// continue.
				obs.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					
					public boolean onPreDraw() {
						layoutButton.setPadding(0,0,0,adView.getHeight());
						adView.getViewTreeObserver().removeOnPreDrawListener(this);
						
						return true;
					}

				});
			}
	    	
	    });
	    
	    btnNext.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Next moves index 29 to 0 and intCount 30 to 1, so intCount stays intCounter + 1.
				if(intCounter<(imgArray.length-1)){
					intCounter++;
				}
				else{
					intCounter=0;
				}
				if(intCount<(imgArray.length)){
					intCount++;
				}
				else{
					intCount=1;
				}
				setTitle("Fire Pit Ideas Gallery 2 - ("+intCount+"/30)");
				// Updated in this order so that save and share act on the picture on screen, named
				// by its own index.
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				bm = ((BitmapDrawable) imgGal.getDrawable()).getBitmap();
				curName = "fire_pit_ideas1_2_"+intCounter+".jpg";
			}
		});
		
		btnPrev.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Prev moves index 0 to 29 and intCount 1 to 30, mirroring Next.
				if(intCounter<=0){
					intCounter=imgArray.length-1;
				}
				else{
					intCounter--;
				}
				if(intCount<=1){
					intCount=imgArray.length;
				}
				else{
					intCount--;
				}
				setTitle("Fire Pit Ideas Gallery 2 - ("+intCount+"/30)");
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				bm = ((BitmapDrawable) imgGal.getDrawable()).getBitmap();
				curName = "fire_pit_ideas1_2_"+intCounter+".jpg";
			}
		});
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.fire_pit_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item, including ids with no case, returns true.
		switch (item.getItemId()) {
		case R.id.menu_save:
			saveToSDCard(extStorageDirectory,curName);
			break;
		case R.id.menu_share:
			doShare(extStorageDirectory,curName);
			break;
		case R.id.menu_set:
			// Uses the current resource id, not bm, so the wallpaper is loaded straight from the
			// resource.
			setWallpaper(Integer.parseInt(imgArray[intCounter]));
			break;
		case R.id.menu_exit:
			doExit();
			break;
		}
		return true;
	}
	
	private void saveToSDCard(String strPath,String strFileName){
		File myDir = new File(strPath);
		// If mkdirs leaves no folder, opening the stream throws FileNotFoundException, which is
		// caught and shown below.
		myDir.mkdirs();
		File file = new File(myDir,strFileName);
		try{
			// Opening the stream replaces any file with this name, so one image saved twice leaves
			// a single file.
			OutputStream outStream = new FileOutputStream(file);
			try{
				// compress reports a failed write, such as a full card, by returning false
				if(!bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream)){
					throw new IOException("Could not write "+file);
				}
				outStream.flush();
			}finally{
				// Runs whether compress succeeded or the IOException was thrown, so the stream is
				// always closed.
				outStream.close();
			}
			// Reached only after writing and closing completed without an exception.
			Toast.makeText(FirePitIdeasGallery2.this, "Saved to "+extStorageDirectory+"/"+curName, Toast.LENGTH_LONG).show();
		}catch(FileNotFoundException e){
			// Both catch branches log the exception and show its text by toast; nothing is
			// rethrown.
			e.printStackTrace();
			Toast.makeText(FirePitIdeasGallery2.this, e.toString(), Toast.LENGTH_LONG).show();
		}catch(IOException e){
			e.printStackTrace();
			Toast.makeText(FirePitIdeasGallery2.this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	
	private void setWallpaper(int resID){
		WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
		try{
			// setResource reads the raw resource and may throw IOException, which is shown by
			// toast.
			myWallpaperManager.setResource(resID);
			Toast.makeText(FirePitIdeasGallery2.this, "Set wallpaper successfully", Toast.LENGTH_LONG).show();
		}catch(IOException e){
			e.printStackTrace();
			Toast.makeText(FirePitIdeasGallery2.this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	
	private void doShare(String strPath,String strFileName){
		try{
			// Saving first makes the file named in the file URI below exist at
			// strPath/strFileName.
			saveToSDCard(strPath,strFileName);
			Intent share = new Intent(Intent.ACTION_SEND);
			// The image/jpeg type matches the JPEG that saveToSDCard writes.
			share.setType("image/jpeg");
			share.putExtra(Intent.EXTRA_TEXT, "Fire Pit Ideas:get more fire pit ideas pictures at: https://play.google.com/store/apps/details?id=com.welridor.fire.pit.ideas");
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+strPath+"/"+strFileName));
			// The chooser asks the user for a target app. Any runtime failure while building or
			// starting the intent lands in the broad catch and becomes a toast.
			startActivity(Intent.createChooser(share, "Share Fire Pit Ideas"));
		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(FirePitIdeasGallery2.this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	
	private void doExit(){
		final CharSequence[] items={"More Apps","Rate This App.","Exit"};
		AlertDialog.Builder exitBuilder = new AlertDialog.Builder(this);
		exitBuilder.setTitle("Exit");
		// Cancelable, so back closes the dialog and leaves the gallery open.
		exitBuilder.setCancelable(true);
		exitBuilder.setItems(items, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int item) {
				Intent intent;
				// item indexes items. Choices 0 and 1 start a store page and then finish, while 2
				// or any other value only finishes.
				switch(item){
				case 0:
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleDev"));
		    		startActivity(intent);
		    		// Finishing after startActivity means the gallery is closed when the user
		    		// returns.
		    		FirePitIdeasGallery2.this.finish();
					break;
				case 1:
					intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.welridor.fire.pit.ideas"));
					startActivity(intent);
					FirePitIdeasGallery2.this.finish();
					break;
				case 2:
					FirePitIdeasGallery2.this.finish();
					break;
				default:
					FirePitIdeasGallery2.this.finish();
					break;
				}
			}
		});
		exitBuilder.show();
	}
}
