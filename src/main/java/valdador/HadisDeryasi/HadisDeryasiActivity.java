/*
 * Drives the main screen: it builds a collapsible category list from an XML resource, checks
 * number and keyword input, and starts the detail screen with four string extras, prm0 to prm3,
 * where prm0 picks the mode (1 by number, 2 by keyword, 3 saved list, 4 by category). onCreate
 * must load the saved selection before setCategories runs, because setCategories uses lastMaster
 * and lastSub to re-highlight and re-open rows. Both fields hold child indices inside divCat. Each
 * selecting click repaints the old and new rows, updates the fields and stores them through
 * setSettings in the same preferences file that onCreate reads.
 */
package valdador.HadisDeryasi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HadisDeryasiActivity extends Activity {
	/**
	 * Child index in divCat of the highlighted top-level row, or -1 when none; loaded from
	 * preferences in onCreate and re-applied by setCategories.
	 */
	int lastMaster=-1;
	/**
	 * Child index in divCat of the highlighted sub-row, or -1; every top-level selection resets it
	 * to -1, so a sub-row is only marked while its own master is marked.
	 */
	int lastSub=-1;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        SharedPreferences mSharedPrefs;
    	int lastItemNo=0;
    	// A failure while reading preferences only blanks the number field; lastMaster and lastSub
    	// keep whatever value they had when the failure happened.
    	try{
    		mSharedPrefs = getSharedPreferences("xmlFile", MODE_PRIVATE);
    		// The default of 1 keeps the number field filled on first start, before any value was
    		// stored.
    		lastItemNo = mSharedPrefs.getInt("lastItemNo",1); // şu anki item
    		((TextView)findViewById(R.id.txtNo)).setText(Integer.toString(lastItemNo));
    		// ana kategori açık
			lastMaster=mSharedPrefs.getInt("lastMaster", -1);
	    	// alt kategori açık
			lastSub=mSharedPrefs.getInt("lastSub", -1);
    	}catch(Exception e)
    	{((TextView)findViewById(R.id.txtNo)).setText("");}  
    	
    	((EditText) findViewById(R.id.txtFind)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            		// event is null for IME actions such as Done, so only a real Enter key hides
            		// the keyboard; returning false still lets the field run its default handling.
            		if(event != null&& (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                		{
                		// [Enter] tusunda klavyeyi gizle
                		InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                		in.hideSoftInputFromWindow(findViewById(R.id.txtFind).getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                	}
                return false;
            }
        });
    	// One intent shared by all category row listeners, created before setCategories adds them;
    	// each click writes all four keys again, so values from an earlier click are replaced.
    	myIntent3=new Intent(HadisDeryasiActivity.this, HadisDeryasiDetailActivity.class);
        // Must run after lastMaster and lastSub are loaded above, since it re-applies that
        // selection to the rebuilt rows.
        setCategories(); // kategorileri ayarlıyoruz
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences mSharedPrefs;
    	int lastItemNo=0;
    	// Runs on every return to this screen, so a changed lastItemNo in the shared preferences
    	// shows up without recreating the activity.
    	try{
    		mSharedPrefs = getSharedPreferences("xmlFile", MODE_PRIVATE);
    		lastItemNo = mSharedPrefs.getInt("lastItemNo",1); // şu anki item
			((TextView)findViewById(R.id.txtNo)).setText(Integer.toString(lastItemNo));
    	}catch(Exception e)
    	{((TextView)findViewById(R.id.txtNo)).setText("");} 
      }
    //-------------------------------
    public void btnGo_Click(View view){
        // number sorgulama
        TextView txt=(TextView)findViewById(R.id.txtNo);
        Boolean b=true;
        // Empty text, text that is not an int and numbers outside 1..maxLineNo all clear b; e.g.
        // "0" fails the lower bound and "12a" throws and is caught below.
        if (txt.getText().length()==0){
            b=false;
        }else{
            // validate
            try{
                int lineNo = Integer.parseInt(txt.getText().toString());
                // The upper bound comes from the string resource maxLineNo, parsed on every click,
                // so that resource must hold a plain integer.
                if ((lineNo<1)|(lineNo>Integer.parseInt(getString(R.string.maxLineNo)))){
                    b=false;
                }
            }catch(NumberFormatException e){
                // Not a number an int can hold: out of range too.
                b=false;
            }
        }
        if (b)
        {
        	// detaya git ve liste yolla
        	Bundle bundle = new Bundle();
        	// Mode 1 needs only the number; prm2 and prm3 get neutral values so the detail screen
        	// always receives all four keys.
        	bundle.putString("prm0", "1"); // 1 hadis no'nun karsiligi
        	bundle.putString("prm1", txt.getText().toString().trim());
        	bundle.putString("prm2", "0");
        	bundle.putString("prm3", "");

        	Intent myIntent=new Intent(view.getContext(), HadisDeryasiDetailActivity.class);
        	myIntent.putExtras(bundle);
    		startActivityForResult(myIntent,0);
        } else {
        	ShowMsg("Uyarı","Arama yapabilmek için 1-" + getString(R.string.maxLineNo) + " arasında bir rakam giriniz...");
        }
    }
    //-------------------------------
    public void btnFind_Click(View view){
        // keyword sorgulama
        TextView txt=(TextView)findViewById(R.id.txtFind);
        Boolean b=true;
        // Length counts every character, spaces included, so three spaces pass this check.
        if (txt.getText().length()<3){
            b=false;
        }
        if (b)
        {
        	// detaya git ve find yolla
        	int ind=((Spinner)findViewById(R.id.drpType)).getSelectedItemPosition()+1;
        	Bundle bundle = new Bundle();
        	bundle.putString("prm0", "2"); // 2 arama yapilacak
        	bundle.putString("prm1", "0");
        	bundle.putString("prm2", Integer.toString(ind));
        	// The keyword is sent exactly as typed, without trimming.
        	bundle.putString("prm3", txt.getText().toString());
        	
        	Intent myIntent=new Intent(view.getContext(), HadisDeryasiDetailActivity.class);
        	myIntent.putExtras(bundle);
    		startActivityForResult(myIntent,0);
        } else {
        	ShowMsg("Uyarı","Arama yapabilmek için en az 3 karakter giriniz...");
        }
    }

    //-------------------------------
    public void ShowMsg(String title, String msg)
    {
	    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
	    alertDialog.setTitle(title);
	    alertDialog.setMessage(msg);
	    	    
	    // The listener is empty; pressing the button only closes the dialog, which AlertDialog
	    // buttons do by default.
	    alertDialog.setButton("Tamam", new DialogInterface.OnClickListener() {
	      public void onClick(DialogInterface dialog, int which) {
	      } }); 
	      
	      alertDialog.show(); 
    }
    //-------------------------------
    Intent myIntent3;

    //-------------------------------
    public boolean onCreateOptionsMenu(Menu menu) {
    	
    	//Create() Menu İtems
    	menu.add(0, 1, 0, "Konular"); 
    	// getItem takes a position, not an item id; all six items use order 0, so positions follow
    	// insertion order and position n holds the item with id n+1.
    	menu.getItem(0).setIcon(R.drawable.subjects);
    	//Create() Menu İtems
    	menu.add(0, 2, 0, "Git");
    	menu.getItem(1).setIcon(R.drawable.jump);
        
    	menu.add(0, 3, 0, "Ara");
    	menu.getItem(2).setIcon(R.drawable.search);

    	//Create()Menu İtems
    	menu.add(0, 4, 0, "Rastgele Seç");
    	menu.getItem(3).setIcon(R.drawable.random);

    	//Create()Menu İtems
    	menu.add(0, 5, 0, "Listeyi Düzenle");
    	menu.getItem(4).setIcon(R.drawable.edit);

    	//Create()Menu İtems
    	menu.add(0, 6, 0, "Listeye Git");
    	menu.getItem(5).setIcon(R.drawable.favorite);
     
    	return true;
    }
    //-------------------------------
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
        // Cases 1 to 3 show exactly one of the three panels.
        case 1:
        	findViewById(R.id.divFind).setVisibility(View.GONE);
			findViewById(R.id.divGo).setVisibility(View.GONE);
			findViewById(R.id.ScrollView01).setVisibility(View.VISIBLE);
			return true;
        case 2: // git
        	findViewById(R.id.divFind).setVisibility(View.GONE);
			findViewById(R.id.divGo).setVisibility(View.VISIBLE);
			findViewById(R.id.ScrollView01).setVisibility(View.GONE);
			return true;
        case 3: // bul
        	findViewById(R.id.divFind).setVisibility(View.VISIBLE);
			findViewById(R.id.divGo).setVisibility(View.GONE);
			findViewById(R.id.ScrollView01).setVisibility(View.GONE);
			return true;
        case 4: // rastgele
        {
			// nextInt(max) gives 0..max-1 and the +1 shifts it to 1..max, the same range
			// btnGo_Click accepts; e.g. with max 100 the result is 1 to 100. A maxLineNo of zero
			// or less would make nextInt throw.
			int max=Integer.parseInt(getString(R.string.maxLineNo));
			Random rnd = new Random();
			int ind=rnd.nextInt(max)+1; // 1..max arasi
	    	// detaya git
	    	Bundle bundle = new Bundle();
	    	bundle.putString("prm0", "1"); // 1 hadis no'nun karsiligi
	    	bundle.putString("prm1", Integer.toString(ind));
	    	bundle.putString("prm2", "0");
	    	bundle.putString("prm3", "");
	    	Intent myIntent=new Intent(this, HadisDeryasiDetailActivity.class);
	    	myIntent.putExtras(bundle);
			startActivityForResult(myIntent,0);
	    	return true;
        }
        case 5:
	        {
	  	    	// Listeyi düzenle
	        	SharedPreferences mSharedPrefs = getSharedPreferences("xmlFile", MODE_PRIVATE);
				// A missing or empty favorites string means nothing is saved, so a toast is shown
				// instead of opening the edit screen.
				String strFavorites = mSharedPrefs.getString("favorites", "");
	        	if (strFavorites.length()>0){
	        		Intent myIntent2=new Intent(this, HadisDeryasiFindActivity.class);
	        		startActivityForResult(myIntent2,0);
	        	}else{
	        		Toast.makeText(this, "Listenize henüz kayıt elenmemiş!", Toast.LENGTH_SHORT).show();
	        	}
	        	return true;
	        }
        case 6:
        	{
          	    // Listeye git
            	SharedPreferences mSharedPrefs = getSharedPreferences("xmlFile", MODE_PRIVATE);
    			// Same empty check as case 5; mode 3 carries no number or keyword.
    			String strFavorites = mSharedPrefs.getString("favorites", "");
            	if (strFavorites.length()>0){
            		// detaya git ve list yolla
                	Bundle bundle = new Bundle();
                	bundle.putString("prm0", "3"); // 3 favorilerden git
                	bundle.putString("prm1", "0");
                	bundle.putString("prm2", "0");
                	bundle.putString("prm3", "");
                	
                	Intent myIntent2=new Intent(this, HadisDeryasiDetailActivity.class);
                	myIntent2.putExtras(bundle);
            		startActivityForResult(myIntent2,0);
            	}else{
            		Toast.makeText(this, "Listenize henüz kayıt elenmemiş!", Toast.LENGTH_SHORT).show();
            	}
              return true;
        	}

        default:
            return super.onOptionsItemSelected(item);
        }
    }
    //-------------------------------
    public void setCategories()
    {
    	LinearLayout sc=(LinearLayout)findViewById(R.id.divCat);
    	// Clearing first makes child indices restart at 0 so they match the ind counter below.
    	sc.removeAllViews();  // liste reset
    	
    	XmlResourceParser myxml=getResources().getXml(R.xml.category);
		
		String masterID=""; 
    	try {
			// The first next() moves from the document start onto the root element; parse errors
			// here and in the loop are only printed, and the loop goes on with the current event
			// type.
			myxml.next(); // element roottan basla
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}// read following tags		
		
		int eventType=0;
		try {
			eventType = myxml.getEventType();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} // Find out what kind of tag we are currently looking at

		// ind equals the number of rows added so far, so each row is appended and its child index
		// is its position among all category and categorySub tags in document order.
		int ind=0; //Listview icin indis
		// Loop through the XML, tag by tag
		while (eventType != XmlPullParser.END_DOCUMENT) {	
			if (eventType == XmlPullParser.START_TAG) 
			{
				String NodeValue = myxml.getName();	// Get the tag's name
				if (NodeValue.equalsIgnoreCase("category")) {
					// Attributes are read by position, not by name: index 0 is an id, 1 the shown
					// text, and 2 either a child range or the value later sent as prm3.
					masterID=myxml.getAttributeValue(0);
					// A third attribute containing "-" marks a row with children: a 1-based
					// inclusive range of child positions, e.g. "3-7" covers children 2 to 6; such
					// a row gets the "+ " closed marker and the bare range as its tag.
					if (myxml.getAttributeValue(2).indexOf("-")>-1)
					{
						// + ifade yazsin ki bu bir ana kategori olsun diye
						addTextViewMaster("+ " + myxml.getAttributeValue(1),myxml.getAttributeValue(2),ind);
					}else{
						// A row without children gets the tag id@value; its click handler splits
						// on "@" and uses the id minus one as the row's own child index.
						addTextViewMaster(myxml.getAttributeValue(1), masterID + "@" + myxml.getAttributeValue(2), ind); // ID de olsun ki master/sub group kapsin biri birlerini
					}
					ind++;
		        	
				} else if (NodeValue.equalsIgnoreCase("categorySub")) {
					// A sub-row takes masterID from the nearest category tag above it, giving the
					// tag masterId@subId@value.
					addTextViewSub(myxml.getAttributeValue(1), masterID + "@" + myxml.getAttributeValue(0) + "@" + myxml.getAttributeValue(2), ind); // ID de olsun ki master/sub group kapsin biri birlerini
					ind++;
				}
		    }
			try {
				eventType = myxml.next();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}// Cicle to next node of XML
		}
		//----- init ediliyor
			// acik olan kategori yesil renkte goster
			if (lastMaster>-1){
				TextView nv=(TextView) sc.getChildAt(lastMaster);
				nv.setBackgroundColor(Color.rgb(140,255,125));
				String strTag=(String) nv.getTag();
				if (strTag.indexOf("-")>-1){
					String strText=(String) nv.getText();
					int vis=0;
					// ana kategori gosterilip gosterilmeyecek hesaplaniyor
					if (strText.indexOf("+ ")>-1){
						vis=View.VISIBLE;
						strText=strText.replace("+ ", "- ");
						nv.setPadding(8, 5, 0, 5);
					}else{
						vis=View.GONE;
						strText=strText.replace("- ", "+ ");
						nv.setPadding(3, 5, 0, 5);
					}
					String[] tags=strTag.split("-");
					// Range ends are 1-based and inclusive; subtracting one turns them into child
					// indices, so "3-7" shows children 2 to 6.
					int startIndex=Integer.parseInt(tags[0])-1;
					int endIndex=Integer.parseInt(tags[1])-1;
					for(int i=startIndex;i<=endIndex;i++)
					{
						sc.getChildAt(i).setVisibility(vis);
					}
					nv.setText(strText);
				}
			}
			// The saved sub-row only becomes visible if the master restore above reopened its
			// range.
			if (lastSub>-1){
				sc.getChildAt(lastSub).setBackgroundColor(Color.rgb(140,255,125));
			}
    }
    //-----------------------------------------------
    public void addTextViewMaster(String text, String tag, int index)
    {
    	// Builds one top-level row; a tag containing "-" makes it an open/close toggle, and any
    	// other tag makes it open the detail screen for that category.
    	LinearLayout sc=(LinearLayout)findViewById(R.id.divCat);
    	TextView txt;
    	
    	txt=new TextView(this);
    	txt.setText(text);
    	txt.setEllipsize(TextUtils.TruncateAt.END);
    	txt.setBackgroundColor(Color.rgb(230,255,225));
        txt.setTextColor(Color.rgb(70,70,70));
        txt.setTag(tag);
        txt.setClickable(true);
        if (tag.indexOf("-")>-1){
        	// alt kategorileri olan ana kategori
        	txt.setPadding(3, 5, 0, 5);
            txt.setOnClickListener(new View.OnClickListener() {
            	  public void onClick(View v) {
            		  String str=(String)((TextView)v).getText();
            		  String tag=(String)((TextView)v).getTag();
            		  int vis=0;
            		  // The "+ " or "- " prefix in the text is the only record of whether the row
            		  // is open; the padding change of 5 pixels only moves the text.
            		  if (str.indexOf("+ ")>-1){
            			  vis=View.VISIBLE;
                          str=str.replace("+ ", "- ");
                          ((TextView)v).setPadding(8, 5, 0, 5);
            		  }else{
            			  vis=View.GONE;
            			  str=str.replace("- ", "+ ");
            			  ((TextView)v).setPadding(3, 5, 0, 5);
            		  }
            		  LinearLayout sc=(LinearLayout)findViewById(R.id.divCat);
            		  String[] tags=tag.split("-");
            		  int startIndex=Integer.parseInt(tags[0])-1;
            		  int endIndex=Integer.parseInt(tags[1])-1;
                      for(int i=startIndex;i<=endIndex;i++)
                      {
                    	  sc.getChildAt(i).setVisibility(vis);
                      }
                      ((TextView)v).setText(str);
                      // Only opening selects the row; closing changes visibility and text but
                      // leaves the highlight, both fields and the stored preferences unchanged.
                      if (vis == View.VISIBLE){
                    	  // ufak bir goruntu duzgunlugu 
                    	  if (lastMaster>-1){
                    		  // Old selections are repainted with their default colours,
                    		  // (230,255,225) for top-level rows and (255,255,225) for sub-rows,
                    		  // before the new row gets the selected colour (140,255,125).
                    		  sc.getChildAt(lastMaster).setBackgroundColor(Color.rgb(230,255,225));
                    	  	}
                    	  ((TextView)v).setBackgroundColor(Color.rgb(140,255,125));
                    	  // The row is taken to sit just before its first child, so its own index
                    	  // is startIndex-1; e.g. range "3-7" gives startIndex 2 and lastMaster 1.
                    	  lastMaster=startIndex-1;
                    	  if (lastSub>-1){
                    		  sc.getChildAt(lastSub).setBackgroundColor(Color.rgb(255,255,225));
                    	  	}
                    	  lastSub=-1;
                    	  setSettings(lastMaster,lastSub);
                      }
            }});
        }else{
        	// alt kategorisi olmayan kategori
        	txt.setPadding(21, 5, 0, 5);
        	txt.setOnClickListener(new View.OnClickListener() {
	          	  public void onClick(View v) {
	          		// boyama
	          		LinearLayout sc=(LinearLayout)findViewById(R.id.divCat);
	          		if (lastMaster>-1){
	          			sc.getChildAt(lastMaster).setBackgroundColor(Color.rgb(230,255,225));
	          		} 
	          		// tags[0] is the XML id, treated as this row's 1-based position, and tags[1]
	          		// is the value sent as prm3.
	          		String[] tags=v.getTag().toString().split("@");
	          		v.setBackgroundColor(Color.rgb(140,255,125));
	          		lastMaster=Integer.parseInt(tags[0])-1;
	          		if (lastSub>-1){
	          			sc.getChildAt(lastSub).setBackgroundColor(Color.rgb(255,255,225));
	            	  	}
	          		lastSub=-1;
	          		setSettings(lastMaster,lastSub);
	              	// detaya git ve liste yolla
	            	Bundle bundle = new Bundle();
	            	bundle.putString("prm0", "4"); // 4 konuya gore cekim
	            	bundle.putString("prm1", "0");
	            	bundle.putString("prm2", "0");
	            	bundle.putString("prm3", tags[1]);
	            	// putExtras on the shared intent overwrites prm0 to prm3 from any earlier
	            	// click, because all four keys are written each time.
	            	myIntent3.putExtras(bundle);
	        		startActivityForResult(myIntent3,0);
	          }});
        }
		// During setCategories, index equals the current child count, so the row lands at the end
		// of the list.
		sc.addView(txt,index);
    }
    //-----------------------------------------------
    public void addTextViewSub(String text, String tag, int index)
    {
    	// Sub-rows start hidden and only appear when their master's range toggle shows them.
    	LinearLayout sc=(LinearLayout)findViewById(R.id.divCat);

    	TextView txt=new TextView(this);
    	txt.setText(text);
    	txt.setEllipsize(TextUtils.TruncateAt.END);
    	txt.setBackgroundColor(Color.rgb(255,255,225)); 
        txt.setTextColor(Color.rgb(70,70,70));
        txt.setPadding(40, 2, 0, 2);
        txt.setTag(tag);
        txt.setVisibility(View.GONE);
        txt.setClickable(true);
        txt.setOnClickListener(new View.OnClickListener() {
          	  public void onClick(View v) {
          		// boyama
          		LinearLayout sc=(LinearLayout)findViewById(R.id.divCat);
          		// once lastmaster pasif hale getirilsin
          		if (lastMaster>-1){
          			sc.getChildAt(lastMaster).setBackgroundColor(Color.rgb(230,255,225));
          		}
          		// tags[0] is the master id and tags[1] this row's id, both treated as 1-based
          		// child positions; e.g. tag "2@4@x" sets lastMaster 1 and lastSub 3 and sends "x"
          		// as prm3.
          		String[] tags=v.getTag().toString().split("@");
          		// lastMaster set ediliyor
          		lastMaster=Integer.parseInt(tags[0])-1; 
          		// This handler also highlights the master row, so the open category stays marked
          		// together with its chosen sub-row.
          		sc.getChildAt(lastMaster).setBackgroundColor(Color.rgb(140,255,125));
          		if (lastSub>-1){
          			sc.getChildAt(lastSub).setBackgroundColor(Color.rgb(255,255,225));
            	  	}
          		lastSub=Integer.parseInt(tags[1])-1;
          		// simdi renklendir
          		v.setBackgroundColor(Color.rgb(140,255,125));
          		// set
          		setSettings(lastMaster,lastSub);

              	// detaya git ve liste yolla
            	Bundle bundle = new Bundle();
            	bundle.putString("prm0", "4"); // 4 konuya gore cekim
            	bundle.putString("prm1", "0");
            	bundle.putString("prm2", "0");
            	bundle.putString("prm3", tags[2]);
            	myIntent3.putExtras(bundle);
        		startActivityForResult(myIntent3,0);
          }});
    	sc.addView(txt,index);
    }
 	// secili kategorileri kaydet
   public void setSettings(int master, int sub) {
		// onCreate reads this same file.
		SharedPreferences mSharedPrefs = getSharedPreferences("xmlFile", MODE_PRIVATE);
		// Both values go into one edit and are written synchronously by commit, so the next
		// onCreate reads the pair together.
		SharedPreferences.Editor mPrefsEditor = mSharedPrefs.edit();
		// ana kategori
		mPrefsEditor.putInt("lastMaster", master);
		// alt kategori
		mPrefsEditor.putInt("lastSub", sub);
		mPrefsEditor.commit();
	}
}
