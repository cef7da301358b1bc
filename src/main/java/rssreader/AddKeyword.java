/*
 * Lets the user type a keyword, stores it in the keyword table through SQLiteAdapter, and returns
 * to SearchList. onCreate builds the custom title, binds the text field and both buttons, and
 * opens the adapter for writing before any click can arrive. Yes inserts non-empty text. No and
 * Back return without saving. onDestroy closes the adapter that onCreate opened.
 */
package rssreader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import argentina.news4all.free.R;

public class AddKeyword extends Activity {
	  ListView lview;
	  Bundle bundle;
	  Button Yes,no;
	  SimpleCursorAdapter cursorAdapter;
	
	  Cursor cursor;
	  EditText edit1;
	  private SQLiteAdapter mySQLiteAdapter;
	  public void onCreate(Bundle savedInstanceState)
	    {
	    
		   super.onCreate(savedInstanceState);
		   requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);   
	       setContentView(R.layout.rssaddkeyword);
	       getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mytitle);
	        TextView customTitleText = (TextView) findViewById(R.id.myTitle);
	        String Msg =""+ getText(R.string.rss_title);
	 	customTitleText.setText(""+Msg); 
	 
	 	edit1=(EditText) findViewById(R.id.editText1);
	 	Yes=(Button) findViewById(R.id.button1);
	 	no=(Button) findViewById(R.id.button2);
	 	 mySQLiteAdapter=new SQLiteAdapter(this);
			
		   // The adapter stays open for the life of the screen so the Yes handler can insert
		   // without reopening; onDestroy closes it.
		   mySQLiteAdapter.openToWrite();
	 	no.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// SearchList is started anew rather than resumed, so its onCreate reads the
					// keyword table again.
					Intent i1=new Intent(AddKeyword.this, SearchList.class);
					finish();
					startActivity(i1);
				}
			});
	 
	 	Yes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String keyword= edit1.getText().toString();
				 // Only the exact empty string is refused; text such as "  " is stored as a
				 // keyword.
				 if ((keyword.equals("")))
				 { 
					 AlertBlank();
				 }				
				 else
				 {
					// The returned row id is not used, and the same keyword can be stored twice
					// because Word has no unique constraint.
					mySQLiteAdapter.insert(keyword);
			    	 Intent i1=new Intent(AddKeyword.this, SearchList.class);
			    	 finish();
			    	 startActivity(i1);
				 }
			
			}
		});
 	
   }
	  protected void onDestroy() {
		   super.onDestroy();
		   mySQLiteAdapter.close();
	  }
	  /**
	   * Shows a one-button dialog saying nothing was entered; the screen stays open so the user
	   * can type again.
	   */
	  protected void AlertBlank() {
			/*----------------  custom alert box in rss ------------*/
			final Dialog dialog = new Dialog(AddKeyword.this);
			dialog.setContentView(R.layout.rsscustom);
			String Msg =""+ getText(R.string.rss_noinsert);
			dialog.setTitle(""+Msg);
			 
			Button dialogButton = (Button) dialog.findViewById(R.id.ok);
			// if button is clicked, close the custom dialog
			dialogButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					
				}
			});
			dialog.show();
		}
		   /**
		    * super.onBackPressed already finishes the activity; a new SearchList is then started
		    * so the keyword list is rebuilt.
		    */
		   public void onBackPressed(){
				 super.onBackPressed();
				 Intent i=new Intent(this,SearchList.class);
			   finish();
			   startActivity(i);
				
				}
}
