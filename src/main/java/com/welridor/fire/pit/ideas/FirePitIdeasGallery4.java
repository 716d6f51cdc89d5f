/*
 * Shows a gallery of 30 drawable images one at a time, starting at a random image; Next and
 * Previous wrap around at both ends. Each image change updates the zero-based index intCounter,
 * the one-based title position intCount, the cached bitmap bm and the file name curName. The
 * options menu reads those fields to save the image as a JPEG in a fire_pits folder on external
 * storage, to share that saved file, or to set the image as wallpaper. A banner ad is shown below,
 * and when an ad arrives the button row is padded to sit above it.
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

/**
 * One activity instance keeps all gallery state in fields, so the buttons, the menu and the exit
 * dialog all act on the last shown image.
 */
public class FirePitIdeasGallery4 extends Activity {
	/**
	 * Drawable resource ids stored as decimal strings and parsed with Integer.parseInt at each
	 * use. Every entry must therefore be a valid int naming a drawable. Display order follows the
	 * array, not the numbers.
	 */
	private	String []	imgArray	= {	"2130837598", "2130837599", "2130837610", "2130837621",
										"2130837622", "2130837623", "2130837624", "2130837625",
										"2130837626", "2130837627", "2130837600", "2130837601",
										"2130837602", "2130837603", "2130837604", "2130837605",
										"2130837606", "2130837607", "2130837608", "2130837609",
										"2130837611", "2130837612", "2130837613", "2130837614",
										"2130837615", "2130837616", "2130837617", "2130837618",
										"2130837619", "2130837620"
											};  
	/**
	 * Zero-based index of the shown image, kept in 0..imgArray.length-1 by the wrap in both
	 * handlers.
	 */
	private int intCounter	= 0;
	/**
	 * One-based title position. Matching wrap rules keep it equal to intCounter+1; for example,
	 * index 0 shows as 1.
	 */
	private int intCount	= 1;
	private ImageView imgGal;
	private Button btnNext;
	private Button btnPrev;
	/**
	 * Bitmap of the shown image, re-read after each change so that a save writes the visible
	 * image.
	 */
	private Bitmap bm;
	private String extStorageDirectory;
	/**
	 * Save and share target name derived from the index; saving one image again overwrites the
	 * same file.
	 */
	private String curName = "";
	private AdView adView;
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fire_pit_gallery);
        imgGal = ((ImageView) findViewById(R.id.img_fire_pits1)); 
    	btnNext = ((Button) findViewById(R.id.btn_next1)); 
    	btnPrev = ((Button) findViewById(R.id.btn_prev1));
    	
    	Random ran = new Random();
    	// Gives 0..29, so each creation of the activity starts on a random image.
    	intCounter = ran.nextInt(imgArray.length);
    	intCount = intCounter+1;
    	imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
    	
    	extStorageDirectory = Environment.getExternalStorageDirectory().toString()+"/fire_pits";
    	
    	// The cast requires the resource to load as a BitmapDrawable; another drawable type throws
    	// ClassCastException.
    	bm = ((BitmapDrawable) imgGal.getDrawable() ) .getBitmap();
    	// For example, index 12 gives fire_pit_ideas1_4_12.jpg. The name carries the zero-based
    	// index, while the title shows 13.
    	curName = "fire_pit_ideas1_4_"+intCounter+".jpg";
    	// Create the adView
        adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
             
        LinearLayout layout = (LinearLayout)findViewById(R.id.layout_ads1);
        // Final so the pre-draw listener inside onReceiveAd can pad it.
        final LinearLayout layoutButton = (LinearLayout)findViewById(R.id.layout_btn1);
        
        // Add the adView to it
        layout.addView(adView);
        // Initiate a generic request to load it with an ad
        AdRequest adRequest = new AdRequest();
        adView.loadAd(adRequest);        
        // Only onReceiveAd acts. On a failed ad, the button row keeps its existing padding.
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
               // Once an ad arrives, the next pre-draw pass sets the bottom padding to the banner
               // height and removes the listener, so each ad leaves none behind. Returning true
               // lets the frame draw.
               final ViewTreeObserver obs = adView.getViewTreeObserver();
               obs.addOnPreDrawListener (new ViewTreeObserver.OnPreDrawListener() {
                  
                  @Override
                  public boolean onPreDraw() {
                     // Keep the buttons above the banner
                     layoutButton.setPadding(0, 0, 0, adView.getHeight());
                     adView.getViewTreeObserver().removeOnPreDrawListener(this);
                     return true;
                  }
               });
            }

        });

    	btnNext.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v){
    					// At the last index (29), Next wraps to 0.
    					if (intCounter<imgArray.length - 1 ){
    						intCounter++;
    					}else{
    						intCounter = 0;
    					}
    					
    					// Wraps 30 back to 1 in step with the index, keeping intCount at
    					// intCounter+1.
    					if (intCount<imgArray.length ){
    						intCount++;
    					}else{
    						intCount = 1;
    					}
    					
    						// The /30 is a literal that matches the 30 entries of imgArray.
    						setTitle("Fire Pit Ideas Gallery 4 - ("+intCount+"/30)");
    						imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
    						// Refreshed after the image is set, so menu actions use the image now
    						// on screen.
    						bm = ((BitmapDrawable) imgGal.getDrawable() ) .getBitmap();
    						curName = "fire_pit_ideas1_4_"+intCounter+".jpg";
    		}    		
    	});
    	
    	btnPrev.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v){
	    		// At index 0, Previous wraps to 29 and the title reads (30/30).
	    		if (intCounter<=0 ){
					intCounter = imgArray.length - 1;
				}else{
					intCounter--;
				}
				if (intCount<=1 ){
					intCount = imgArray.length;
				}else{
					intCount--;
				}
				setTitle("Fire Pit Ideas Gallery 4 - ("+intCount+"/30)");
	    		imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
	    		bm = ((BitmapDrawable) imgGal.getDrawable() ) .getBitmap();
    			curName = "fire_pit_ideas1_4_"+intCounter+".jpg";
	    	}
    	});  	
    	
    }
	/**
	 * Inflates fire_pit_menu, whose item ids are handled in onOptionsItemSelected. Returning true
	 * shows the menu.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.fire_pit_menu, menu);
        return true;
    }
    
    /**
     * Every item returns true, so ids not listed here still count as handled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()){            
        case R.id.menu_set: 
        	// Uses the resource id of the current index, not bm, so the wallpaper is decoded from
        	// the drawable resource.
        	setWallpaper(Integer.parseInt(imgArray[intCounter]));
            break;
        case R.id.menu_share:
        	doShare(extStorageDirectory,curName);
            break;
        case R.id.menu_save:
        	saveToSDCard(extStorageDirectory, curName);
            break;
        case R.id.menu_exit:
        	doExit();
        }
        return true;
    }
    
    /**
     * Writes bm as a quality-100 JPEG to strPath/strFileName after making the folder. Every
     * failure ends in a Toast; nothing is thrown to the caller.
     */
    private void saveToSDCard(String strPath, String strFileName){                
    	File myDir = new File(strPath);
    	// No-op when the folder exists. If the folder cannot be created, the stream open throws
    	// FileNotFoundException, which is caught below.
    	myDir.mkdirs();
        File file = new File (myDir, strFileName);       
        try {
	       	// Replaces any existing file of the same name.
	       	OutputStream outStream = new FileOutputStream(file);                
	        try {
	        	// compress reports a failed write, such as a full card, by returning false
	        	if (!bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream)) {
	        		throw new IOException("Could not write "+file);
	        	}
	        	outStream.flush();                
	        } finally {
	        	// Closes the stream on every path, including a failed compress or flush.
	        	outStream.close();
	        }
	        // Uses the fields rather than the parameters; both callers pass those same fields, so
	        // the path shown is the file written.
	        Toast.makeText(this,"Saved to "+extStorageDirectory+"/"+curName,Toast.LENGTH_LONG).show();
        } catch (FileNotFoundException e) {
	        // Handled like any IOException. It is caught first because it is a subclass, and this
	        // order is required to compile.
	        e.printStackTrace();
	        Toast.makeText(this,e.toString(),Toast.LENGTH_LONG).show();
        } catch (IOException e) {
        	e.printStackTrace();
        	Toast.makeText(this,e.toString(),Toast.LENGTH_LONG).show();
        } 
        
    }
    
    private void setWallpaper(int resID){
    	WallpaperManager myWallpaperManager 
        = WallpaperManager.getInstance(getApplicationContext());
    		try {
        	// On IOException, control skips the success Toast and shows the error text instead.
        	myWallpaperManager.setResource(resID);
        	Toast.makeText(this, "Set wallpaper successfully", Toast.LENGTH_LONG).show();
    		} catch (IOException e) {
    			e.printStackTrace();
    			Toast.makeText(this,e.toString(),Toast.LENGTH_LONG).show();
    		}
    		
    }
    
    private void doShare(String strPath, String strFileName){
    	
    	try {
            // saveToSDCard reports its own errors and does not throw, so the chooser opens even if
            // the save failed.
            saveToSDCard(strPath,strFileName); 
    		Intent share = new Intent(Intent.ACTION_SEND);
    		share.setType("image/jpeg");
    		share.putExtra(Intent.EXTRA_TEXT,"Fire Pit Ideas:get more fire pit ideas pictures at: https://play.google.com/store/apps/details?id=com.welridor.fire.pit.ideas");    		
    		Uri uri = Uri.parse("file://"+strPath+"/"+strFileName);
    		share.putExtra(Intent.EXTRA_STREAM,uri);
    		
    		// The chooser lets the user pick the receiving app each time.
    		startActivity(Intent.createChooser(share, "Share Fire Pit Ideas"));
    	} catch (Exception e) {
    		e.printStackTrace();
    		Toast.makeText(this,e.toString(),Toast.LENGTH_LONG).show();
    	}
    }
    

	/**
	 * Shows a cancelable list dialog; the back key dismisses it without finishing the activity.
	 */
	private void doExit() {
        final CharSequence[] items = {"More Apps", "Rate This App.", "Exit"};
        AlertDialog.Builder exitBuilder = new AlertDialog.Builder(this);
        exitBuilder.setTitle("Exit");
        exitBuilder.setCancelable(true);
        exitBuilder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // item is the tapped row: 0 opens a store search, 1 opens this app's store page,
                // and 2 finishes the activity.
                switch(item){
                case 2:
                    FirePitIdeasGallery4.this.finish();
                    break;
                case 1:
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.welridor.fire.pit.ideas"));
                    startActivity(intent);
                    // Finishing after the store intent starts keeps the gallery from reappearing
                    // when the user returns.
                    finish();
                    break;
                case 0:
                	Intent intentMore = new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pub:WelriDor"));
                    startActivity(intentMore);
                    finish();
                    break;
                default:
                    finish();
                    break;
                }
            }
        });
        exitBuilder.show();
    }
}
