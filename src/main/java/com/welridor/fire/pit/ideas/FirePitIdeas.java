/*
 * Shows a list of five labels and starts a different screen for whichever row is tapped. The
 * list's click listener passes the tapped row position to gotoGallery. Positions 0 to 3 start the
 * four gallery activities, and position 4 opens a store search. GalList builds each row from the
 * same strItem array, so the row order and the switch cases must stay in step.
 */
package com.welridor.fire.pit.ideas;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class FirePitIdeas extends Activity {
	
	private ListView lstItem;
	private BaseAdapter listAdapter;
	/**
	 * Labels in row order. Each index is the position gotoGallery switches on, so adding or
	 * reordering entries needs matching cases there.
	 */
	private String[] strItem = {
			"Gallery 1","Gallery 2",
			"Gallery 3","Gallery 4",
			"More Apps"
	};
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        lstItem = (ListView)findViewById(R.id.lv_gallery);
        
        
        listAdapter = new GalList();
        lstItem.setAdapter(listAdapter);
        // The listener uses only the position argument; the row view and id are ignored.
        lstItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		public void onItemClick(AdapterView<?> arg0, View arg1,
    				int position, long arg3) {
    			FirePitIdeas.this.gotoGallery(position);
    		}
    	});
        
    }
    
    /**
     * The switch has no default case, so a position outside 0 to 4 starts nothing.
     */
    private void gotoGallery(int intPage){
    	Intent intent = null;
    	switch(intPage){
    	case 0:
    		intent = new Intent(FirePitIdeas.this,FirePitIdeasGallery1.class);
			startActivity(intent);
    		break;
    	case 1:
    		intent = new Intent(FirePitIdeas.this,FirePitIdeasGallery2.class);
			startActivity(intent);
    		break;
    	case 2:
    		intent = new Intent(FirePitIdeas.this,FirePitIdeasGallery3.class);
			startActivity(intent);
    		break;
    	case 3:
    		intent = new Intent(FirePitIdeas.this,FirePitIdeasGallery4.class);
			startActivity(intent);
    		break;
    	case 4:
    		// ACTION_VIEW on a market URI needs an installed app that handles that scheme;
    		// otherwise startActivity throws ActivityNotFoundException.
    		intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleDev"));
    		startActivity(intent);
    		break;
    	}
    }
    
    /**
     * GalList is an inner class, so it reads strItem and the activity's layout inflater directly.
     */
    class GalList extends BaseAdapter{
		private LayoutInflater inflater;
		public GalList() {
			inflater = getLayoutInflater();
		}
		public int getCount() {
			// The row count comes from strItem, so the list shows exactly five rows.
			return strItem.length;
		}
		public Object getItem(int arg0) {
			return null;
		}
		public long getItemId(int arg0) {
			return 0;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a fresh lst_menu row and sets its text view to the label at the
			// same position.
			View vi = inflater.inflate(R.layout.lst_menu, null);
			TextView txtItem = (TextView)vi.findViewById(R.id.txt_menu_item);
			txtItem.setText(strItem[position]);	
			return vi;
		}
		
	}
}
