/*
 * Shows one of 30 drawable images at a time, starting at a random one, with Next and Prev buttons
 * that step through the list and wrap around at either end. Each step updates three fields
 * together: the index into imgArray, the Bitmap bm taken from the ImageView, and curName, the file
 * name used for saving. The options menu reads that state to save bm as a JPEG in a fire_pits
 * folder on external storage, to share that file, to set the current image as wallpaper, or to
 * open an exit dialog. A banner ad goes into layout_ads1, and once an ad arrives the button row is
 * padded by the banner's height.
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

public class FirePitIdeasGallery1 extends Activity{
	
	private Button btnPrev,btnNext;
	private ImageView imgGal;
    
	/**
	 * Resource ids stored as decimal strings. Every use passes them through Integer.parseInt
	 * first, so each entry must parse as an int. Array order sets the browsing order.
	 */
	private String[] imgArray = {
		"2130837508","2130837509","2130837520","2130837531",
		"2130837532","2130837533","2130837534","2130837535",
		"2130837536","2130837537",
		"2130837510","2130837511","2130837512","2130837513",
		"2130837514","2130837515","2130837516","2130837517",
		"2130837518","2130837519",
		"2130837521","2130837522","2130837523","2130837524",
		"2130837525","2130837526","2130837527","2130837528",
		"2130837529","2130837530"
	};
	
	/**
	 * intCounter indexes imgArray (0..29) and names the saved file. intCount is the 1-based number
	 * shown in the title (1..30): it starts at intCounter+1 and wraps with it.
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
		
		// nextInt(imgArray.length) gives 0 to 29. For example, 7 gives intCount 8 and curName
		// "fire_pit_ideas1_1_7.jpg".
		Random ran = new Random();
		intCounter = ran.nextInt(imgArray.length);
		intCount = intCounter+1;
		imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
		// Save and share both build their file paths from this folder under the external storage
		// root.
		extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/fire_pits";
		// Reads the bitmap from the drawable just set, so this must come after setImageResource.
		// The cast requires the image to load as a BitmapDrawable, otherwise it throws
		// ClassCastException.
		bm = ((BitmapDrawable) imgGal.getDrawable()).getBitmap();
		curName = "fire_pit_ideas1_1_"+intCounter+".jpg";
		
		// Create the adView
	    adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
	    LinearLayout layout = (LinearLayout)findViewById(R.id.layout_ads1);
	    // Declared final because the pre-draw listener inside the ad callback captures it.
	    final LinearLayout layoutButton = (LinearLayout)findViewById(R.id.layout_btn1);
	    // Add the adView to it
	    layout.addView(adView);
	    // Initiate a generic request to load it with an ad
	    AdRequest adRequest = new AdRequest();
	    adView.loadAd(adRequest);
	    
	    // Of the five callbacks, only onReceiveAd does any work.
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
				// The first pre-draw after each ad, once the banner is laid out, sets the bottom
				// padding to its height; the listener then removes itself. Returning true lets the
				// draw proceed.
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
				// Next wraps index 29 to 0 and intCount 30 to 1, keeping intCount equal to
				// intCounter + 1.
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
				setTitle("Fire Pit Ideas Gallery 1 - ("+intCount+"/30)");
				// The image, bitmap and file name are refreshed in this order, so a later save or
				// share writes the picture now on screen under its own index.
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				bm = ((BitmapDrawable) imgGal.getDrawable()).getBitmap();
				curName = "fire_pit_ideas1_1_"+intCounter+".jpg";
			}
		});
		
		btnPrev.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Prev wraps index 0 to 29 and intCount 1 to 30, the mirror of the Next handler.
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
				setTitle("Fire Pit Ideas Gallery 1 - ("+intCount+"/30)");
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				bm = ((BitmapDrawable) imgGal.getDrawable()).getBitmap();
				curName = "fire_pit_ideas1_1_"+intCounter+".jpg";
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
		// Returns true for every item, including ids that match no case.
		switch (item.getItemId()) {
		case R.id.menu_save:
			saveToSDCard(extStorageDirectory,curName);
			break;
		case R.id.menu_share:
			doShare(extStorageDirectory,curName);
			break;
		case R.id.menu_set:
			// Passes the current resource id rather than bm, so the wallpaper is decoded from the
			// resource itself.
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
		// If the folder still does not exist after mkdirs, opening the stream below fails with
		// FileNotFoundException, which is reported by toast.
		myDir.mkdirs();
		File file = new File(myDir,strFileName);
		try{
			// FileOutputStream replaces any existing file of the same name, so saving one image
			// twice leaves a single file.
			OutputStream outStream = new FileOutputStream(file);
			try{
				// compress reports a failed write, such as a full card, by returning false
				if(!bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream)){
					throw new IOException("Could not write "+file);
				}
				outStream.flush();
			}finally{
				// The finally block closes the stream whether compress succeeded or the
				// IOException was thrown.
				outStream.close();
			}
			// This toast is reached only when writing and closing finished without an exception.
			Toast.makeText(FirePitIdeasGallery1.this, "Saved to "+extStorageDirectory+"/"+curName, Toast.LENGTH_LONG).show();
		}catch(FileNotFoundException e){
			// Both catch branches log the exception and show its text; neither rethrows it.
			e.printStackTrace();
			Toast.makeText(FirePitIdeasGallery1.this, e.toString(), Toast.LENGTH_LONG).show();
		}catch(IOException e){
			e.printStackTrace();
			Toast.makeText(FirePitIdeasGallery1.this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	
	private void setWallpaper(int resID){
		WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
		try{
			// setResource reads the raw resource and may throw IOException, which is shown by
			// toast.
			myWallpaperManager.setResource(resID);
			Toast.makeText(FirePitIdeasGallery1.this, "Set wallpaper successfully", Toast.LENGTH_LONG).show();
		}catch(IOException e){
			e.printStackTrace();
			Toast.makeText(FirePitIdeasGallery1.this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	
	private void doShare(String strPath,String strFileName){
		try{
			// Saves first so that the file named by the file URI below exists at
			// strPath/strFileName.
			saveToSDCard(strPath,strFileName);
			Intent share = new Intent(Intent.ACTION_SEND);
			// The image/jpeg type matches the JPEG that saveToSDCard writes.
			share.setType("image/jpeg");
			share.putExtra(Intent.EXTRA_TEXT, "Fire Pit Ideas:get more fire pit ideas pictures at: https://play.google.com/store/apps/details?id=com.welridor.fire.pit.ideas");
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+strPath+"/"+strFileName));
			// The chooser lets the user pick the receiving app. The broad catch turns any runtime
			// failure here into a toast.
			startActivity(Intent.createChooser(share, "Share Fire Pit Ideas"));
		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(FirePitIdeasGallery1.this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	
	private void doExit(){
		final CharSequence[] items={"More Apps","Rate This App.","Exit"};
		AlertDialog.Builder exitBuilder = new AlertDialog.Builder(this);
		exitBuilder.setTitle("Exit");
		// Cancelable, so back dismisses the dialog and the gallery stays open.
		exitBuilder.setCancelable(true);
		exitBuilder.setItems(items, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int item) {
				Intent intent;
				// item is the index into items. Options 0 and 1 open a store page before
				// finishing, while 2 or any other value just finishes the activity.
				switch(item){
				case 0:
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleDev"));
		    		startActivity(intent);
		    		// finish runs after startActivity, so the gallery is closed by the time the
		    		// user comes back.
		    		FirePitIdeasGallery1.this.finish();
					break;
				case 1:
					intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.welridor.fire.pit.ideas"));
					startActivity(intent);
					FirePitIdeasGallery1.this.finish();
					break;
				case 2:
					FirePitIdeasGallery1.this.finish();
					break;
				default:
					FirePitIdeasGallery1.this.finish();
					break;
				}
			}
		});
		exitBuilder.show();
	}
}
