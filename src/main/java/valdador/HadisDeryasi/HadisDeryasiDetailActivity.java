/*
 * Shows one text record at a time, read by number from a bundled XML resource, and lets the user
 * step through a list of record numbers held in _lines, with _currentIndex as the cursor. onCreate
 * builds that list in one of four modes taken from the intent extras: every record starting at a
 * given number, a background text search, the saved favourites, or an explicit comma list. The
 * search runs on its own thread; it scans the XML, fills _lines and reports through
 * progressHandler, whose final message calls resultMessage to show the first hit. focusData looks
 * up a record's text, highlights the search terms when a search is active, and stores that number
 * as the last one read. Font size, font colour, favourites and the last record number all live in
 * the same private preferences file.
 */
package valdador.HadisDeryasi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.Locale;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HadisDeryasiDetailActivity extends Activity {
    
	/**
	 * Cursor into _lines; focusData shows _lines[_currentIndex], and the "n/total" label shows
	 * this value plus one.
	 */
	public int _currentIndex=0;
	/**
	 * Record numbers in browsing order. While it is empty nothing can be shown, and the menu
	 * offers only the random pick.
	 */
	public int[] _lines = {};
	/**
	 * Search mode: 1 matches the whole phrase, 2 matches any one word, and any other positive
	 * value requires all words; 0 means no search, so there is no highlighting.
	 */
	public int _findType;
	/**
	 * Already passed through clearText, lowercased, trimmed and reduced to single spaces, so it
	 * compares directly against normalized record text.
	 */
	public String _findWords="";
	// arama işlemi için progressbar...
	ProgressDialog _progressDialog;
	/**
	 * Number of progress messages handled so far; it is also the number shown as the percentage.
	 */
	int _progressIncrement=0;
	/**
	 * The search thread; it is null before any search and after a random pick.
	 */
	Thread _proc;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail);
        
        Bundle gelenBilgiler = getIntent().getExtras();
        // prm0 chooses the mode, prm1 is the starting record number for mode 1, prm2 is the search
        // type for mode 2, and prm3 is the search text or a comma list. The first three arrive as
        // strings, and a missing or non-numeric value makes parseInt throw here.
        int prm0 = Integer.parseInt(gelenBilgiler.getString("prm0"));
        int prm1 = Integer.parseInt(gelenBilgiler.getString("prm1"));
        int prm2 = Integer.parseInt(gelenBilgiler.getString("prm2"));
        String prm3 = gelenBilgiler.getString("prm3");

    	// daha önceden ayarlanan yazı boyutu ve yazı renginin uygulanması...
    	SharedPreferences mSharedPrefs = getSharedPreferences("xmlFile",MODE_PRIVATE);
    	TextView txt = (TextView)findViewById(R.id.txtContent);
    	// 23 is the default size; the zoom menu keeps stored sizes between 10 and 34.
    	txt.setTextSize(mSharedPrefs.getInt("fontSize",23));
    	txt.setTextColor(mSharedPrefs.getInt("fontColor",0xFFEFEAE9));

    	if(prm0==1){
        	// tek bir kaydı gösterir...
    		_currentIndex = prm1-1;
    		// gösterilecek kayıtlar dizisini olusturuyor...
    		int maxLine = Integer.parseInt(getString(R.string.maxLineNo));
    		// The list is 1..maxLine, so a record's index is its number minus one: prm1 5 gives
    		// index 4 and _lines[4] is 5. A prm1 outside that range throws when indexed.
    		_lines = new int[maxLine];
    		for(int i=0;i<maxLine;i++){
    			_lines[i] = i+1;
    		}
    		this.focusData(_lines[_currentIndex]);
    	}else if(prm0==2){
        	// tüm kayıtları gösterir ( varsa da filtreleme yapar )...

    		_currentIndex=0;
    		// Metin içerisindeki Türkçe karakterleri temizleniyor...
    		prm3 = clearText(prm3);
    		prm3 = prm3.toLowerCase(Locale.ENGLISH).trim();
    		// iki boşluğu bir boşluk yapar...
    		while(prm3.contains("  ")){
    			prm3 = prm3.replace("  ", " ");
    		}
    		_findType = prm2;
    		_findWords = prm3;
    		// _lines stays empty until the thread finishes, and the first record appears only
    		// through resultMessage.
    		this.findItems();
    	}else if(prm0==3){
    		// sadece seçilenler ( favorileri ) gösterir...
      		String strFavorites = mSharedPrefs.getString("favorites", "");
    		// An empty string would split into one empty element, and parseInt would throw on it,
    		// so an empty favourites value maps to an empty array.
    		String[] arrFav = strFavorites.length()>0 ? strFavorites.split(",") : new String[0];
    		_lines = new int[arrFav.length];
    		for(int i=0;i<arrFav.length;i++){
    			_lines[i] = Integer.parseInt(arrFav[i]);
    		}
    		if(_lines.length>0){
    			this.focusData(_lines[_currentIndex]);
    		}else{
    			Toast.makeText(this,"Sonuç bulunamadı!",Toast.LENGTH_LONG).show();
    		}
    	}else{
    		// giden veri col1,col2,col3,col4 biçiminde datalarıyla bir metin değişkeni halinde gelir...
    		String[] arrCols = prm3.split(",");
    		// gelen data listesi _lines dizisine atılır...
    		_lines = new int[arrCols.length];
    		// The order of the comma list becomes the browsing order, and each element must parse
    		// as an integer.
    		for(int i=0;i<arrCols.length;i++){
    			_lines[i] = Integer.parseInt(arrCols[i]);
    		}
    		
    		if(_lines.length>0){
    			this.focusData(_lines[_currentIndex]);
    		}else{
    			Toast.makeText(this,"Sonuç bulunamadı!",Toast.LENGTH_LONG).show();
    		}
    	}
    }
	
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
    	// Ids 1 to 7 match the cases in onOptionsItemSelected, and each getItem index follows the
    	// order of the add calls. With no records, only id 4 is offered, because the other actions
    	// read _lines[_currentIndex].
    	if(_lines.length>0){
			menu.add(Menu.NONE, 1, Menu.NONE, "Büyüt");
			menu.getItem(0).setIcon(R.drawable.zoomin);
			menu.add(Menu.NONE, 2, Menu.NONE, "Küçült");
			menu.getItem(1).setIcon(R.drawable.zoomout);
			menu.add(Menu.NONE, 3, Menu.NONE, "Listeye Ekle");
			menu.getItem(2).setIcon(R.drawable.favorite);
			menu.add(Menu.NONE, 4, Menu.NONE, "Rastgele Seç");
			menu.getItem(3).setIcon(R.drawable.random);
			menu.add(Menu.NONE, 5, Menu.NONE, "Paylaş");
			menu.getItem(4).setIcon(R.drawable.share);
			menu.add(Menu.NONE, 6, Menu.NONE, "Kopyala");
			menu.getItem(5).setIcon(R.drawable.copy);
			menu.add(Menu.NONE, 7, Menu.NONE, "Renk");
			menu.getItem(6).setIcon(R.drawable.color);
    	}else{
			menu.add(Menu.NONE, 4, Menu.NONE, "Rastgele Seç");
			menu.getItem(0).setIcon(R.drawable.random);
    	}
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
		    case 1:
		    	// font boyutunu büyült...
		    	SharedPreferences mSharedPrefs3 = getSharedPreferences("xmlFile",MODE_PRIVATE);
		    	// The stored size, not the view's size, is the reference. It is incremented before
		    	// the check, so a stored 34 becomes 35, is refused, and stays 34.
		    	int fontsize = mSharedPrefs3.getInt("fontSize",23);
		    	fontsize++;
		    	if(fontsize>34){
					Toast.makeText(this,"Boyut üst sınırına ulaştınız!",Toast.LENGTH_SHORT).show();
		    	}else{
			    	TextView txt = (TextView)findViewById(R.id.txtContent);
			    	txt.setTextSize(fontsize);
			    	this.setFontSize(fontsize);
		    	}
		    	return true;
		    case 2:
		    	// font boyutunu küçült...
		    	SharedPreferences mSharedPrefs4 = getSharedPreferences("xmlFile",MODE_PRIVATE);
		    	int fontsize2 = mSharedPrefs4.getInt("fontSize",23);
		    	// It checks before decrementing: a stored 11 becomes 10 and is saved, while a
		    	// stored 10 is refused.
		    	if(fontsize2>10){
		    		fontsize2--;
			    	TextView txt2 = (TextView)findViewById(R.id.txtContent);
			    	txt2.setTextSize(fontsize2);
			    	this.setFontSize(fontsize2);
		    	}else{
					Toast.makeText(this,"Boyut alt sınırına ulaştınız!",Toast.LENGTH_SHORT).show();
		    	}
		    	return true;
		    case 3:
            	//listeye ekle...
    	    	SharedPreferences mSharedPrefs = getSharedPreferences("xmlFile",MODE_PRIVATE);
    	      	String strFavorites = mSharedPrefs.getString("favorites", "");
    	    	// An empty preference splits into one empty string, and the length check below
    	    	// skips it.
    	    	String[] arrFav = strFavorites.split(",");
    	    	
    	    	boolean bExists = false;
    	    	for(int i=0;i<arrFav.length;i++){
    	    		if(arrFav[i].length() > 0){
    	    			// Entries are compared as numbers, so the same record is never stored
    	    			// twice.
    	    			if(Integer.parseInt(arrFav[i]) == _lines[_currentIndex]){
    	    				bExists = true;
    	    				break;
    	    			}
    	    		}
    	    	}
    	    	
    	    	if(!bExists){
    	    		// For example "" becomes "12" and "12" becomes "12,7"; with no trailing comma,
    	    		// the favourites mode in onCreate can split it as is.
    	    		if(strFavorites.length()>0){
    	    			strFavorites = strFavorites + "," + Integer.toString(_lines[_currentIndex]);
    	    		}else{
    	    			strFavorites = Integer.toString(_lines[_currentIndex]);
    	    		}
    	    		  
    	    		// yeni değerleri yazma kısmı...
    				SharedPreferences.Editor mPrefsEditor = mSharedPrefs.edit();
    				mPrefsEditor.putString("favorites",strFavorites);
    				mPrefsEditor.commit();
    				  
    				Toast.makeText(this, _lines[_currentIndex] + " nolu hadis listenize eklendi...", Toast.LENGTH_SHORT).show();
    	    	}else{
    				Toast.makeText(this, _lines[_currentIndex] + " nolu hadis zaten listenize eklenmiş!", Toast.LENGTH_SHORT).show();
    	    	}
    	      	
		    	return true;
		    case 4:
		    	//random seçim...
		    	int maxLine = Integer.parseInt(getString(R.string.maxLineNo));
				Random rnd = new Random();
		    	// nextInt gives 0..maxLine-1, which is always a valid index into the full list
		    	// rebuilt below.
		    	_currentIndex = rnd.nextInt(maxLine);	
		    	try{
		    		// A search still running ends first, so it neither reads the state reset below
		    		// nor writes its results over these records.
		    		if(_proc != null) _proc.join();
		    	}catch(InterruptedException e){
		    	}
		    	// Clearing the search stops focusData from highlighting and makes resultMessage do
		    	// nothing; back and next then move through all records from the random pick.
		    	_findType = 0;
		    	_findWords = "";
		    	_lines = new int[maxLine];
		    	_proc = null;
		    	_progressDialog = null;
		    	_progressIncrement=0;
		    	for(int i=0;i<maxLine;i++){
		    		_lines[i] = i+1;
		    	}
		    	this.focusData(_lines[_currentIndex]);
		    	return true;
		    case 5:
		    	//hadisi paylaş...
				String version = "";
				try {
					// The version name goes into the footer and stays empty if the lookup fails.
					PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
					version = pInfo.versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

		    	// The same text is also put on the clipboard, so the user can paste it where a
		    	// share target drops EXTRA_TEXT, as the toast explains.
		    	Intent share = new Intent(Intent.ACTION_SEND);
		    	share.setType("text/plain");
		    	share.putExtra(Intent.EXTRA_SUBJECT, "Hadis Deryası : " + ((TextView)findViewById(R.id.txtHeader)).getText());
		    	share.putExtra(Intent.EXTRA_TEXT, ((TextView)findViewById(R.id.txtContent)).getText() + "\n----------------------------\n Hadis Deryası " + version + "\n" + "https://play.google.com/store/apps/details?id=valdador.HadisDeryasi&feature=search_result#?t=W251bGwsMSwyLDEsIm1hc3RlZy5IYWRpc0Rlcnlhc2kiXQ..");

		    	// panoya kopyalanıyor...
		    	ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		    	clipboard.setText("Hadis Deryası : " + ((TextView)findViewById(R.id.txtHeader)).getText() + "\n\n" + ((TextView)findViewById(R.id.txtContent)).getText() + "\n----------------------------\n Hadis Deryası " + version + "\n" + "https://play.google.com/store/apps/details?id=valdador.HadisDeryasi&feature=search_result#?t=W251bGwsMSwyLDEsIm1hc3RlZy5IYWRpc0Rlcnlhc2kiXQ..");
		    	
		    	Toast.makeText(this,"Paylaşım ortamında hadis metnini göremediğiniz durumlarda ilgili kutucuğa yapıştır diyebilirsiniz...",Toast.LENGTH_LONG).show();
		        startActivity(Intent.createChooser(share, "Paylaş..."));
		    	return true;
		    case 6:
		    	//hadisi kopyala...
				String version2 = "";
				try {
					PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
					version2 = pInfo.versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				
		    	// panoya kopyalanıyor...
		    	ClipboardManager clipboard2 = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		    	// Same header, body and footer format as the share action, but only copied.
		    	clipboard2.setText("Hadis Deryası : " + ((TextView)findViewById(R.id.txtHeader)).getText() + "\n\n" + ((TextView)findViewById(R.id.txtContent)).getText() + "\n----------------------------\n Hadis Deryası " + version2 + "\n" + "https://play.google.com/store/apps/details?id=valdador.HadisDeryasi&feature=search_result#?t=W251bGwsMSwyLDEsIm1hc3RlZy5IYWRpc0Rlcnlhc2kiXQ..");

		    	Toast.makeText(this,((TextView)findViewById(R.id.txtHeader)).getText() + " -> hafızaya alındı...",Toast.LENGTH_SHORT).show();
		    	return true;
		    case 7:
		    	//yazı rengini değiştir...
		        new ColorPickerDialog(this,
		        new ColorPickerDialog.OnColorChangedListener() {
		      	
		             @Override
		             public void colorChanged(String key, int color) {
		               // seçilen renk metne uygulanıyor ve kaydediliyor...
		               ((TextView)findViewById(R.id.txtContent)).setTextColor(color);
		               // Storing the colour lets onCreate apply it again the next time the screen
		               // opens.
		               setFontColor(color);
		             }
		           }, "fontColor", Color.TRANSPARENT, Color.TRANSPARENT).show();
		        return true;
		}
		// Any other id falls through to the default handling.
		return super.onOptionsItemSelected(item);
		
		
	}

	/**
	 * commit writes synchronously, so onCreate and the zoom actions read the new value from the
	 * "fontSize" key.
	 */
	public void setFontSize(int size){
    	SharedPreferences mSharedPrefs = getSharedPreferences("xmlFile",MODE_PRIVATE);
    	SharedPreferences.Editor mPrefsEditor = mSharedPrefs.edit();
        //yeni değerleri yazma kısmı...
		mPrefsEditor.putInt("fontSize",size);
        mPrefsEditor.commit();
	} 
	
	/**
	 * Stored under "fontColor", which onCreate reads with a light default colour.
	 */
	public void setFontColor(int colorValue){
    	SharedPreferences mSharedPrefs = getSharedPreferences("xmlFile",MODE_PRIVATE);
    	SharedPreferences.Editor mPrefsEditor = mSharedPrefs.edit();
        //yeni değerleri yazma kısmı...
		mPrefsEditor.putInt("fontColor",colorValue);
        mPrefsEditor.commit();
	}
	
	
	/**
	 * This handler is created with the activity on the main thread, so dialog and view updates
	 * from the search thread go through it. Each message counts one step. The search's last
	 * message (what 1) closes the dialog and shows the results. Once a random pick has dropped
	 * the dialog, messages are ignored.
	 */
	Handler progressHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(_progressDialog == null){
				return;
			}
			// The count rises before the final-message check, so the last message is counted too.
			_progressIncrement++;
			if(msg.what == 1){
				_progressDialog.dismiss();
				_progressDialog = null;
				try{
					// The thread has already sent its last message; any exception from stopping it
					// is ignored.
					_proc.stop();
				}catch(Exception e){
					
				}
				// sonuçlar gösteriliyor...
				resultMessage();
			}else{
			 
				// The label shows the message count as the percentage; with about 100 messages per
				// search it approaches 100.
				_progressDialog.incrementProgressBy(_progressIncrement);
				_progressDialog.setMessage("Aranıyor : %" + _progressIncrement + " Tamamlandı...");

			}
		}
	};
	
	public void btnBack_Click(View v){
		// Nothing happens on the first entry. The pressed background set here is replaced by the
		// normal one at the end of focusData.
		if(_currentIndex-1 >= 0){
			findViewById(R.id.btnBack).setBackgroundResource(R.drawable.backover);
			_currentIndex--;
			this.focusData(_lines[_currentIndex]);
		}
	}
	
	public void btnNext_Click(View v){
		// Nothing happens on the last entry, so _currentIndex never passes _lines.length-1.
		if(_currentIndex+1 < _lines.length){
			findViewById(R.id.btnNext).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.nextover));
			_currentIndex++;
			this.focusData(_lines[_currentIndex]);
		}
	}
	
	public void resultMessage(){
		
		// Runs only after a search, once the thread has filled _lines; _currentIndex is still 0
		// from onCreate, so the first hit is shown.
		if(_findType>0){
			
			if(_lines.length>0){
				this.focusData(_lines[_currentIndex]);
				Toast.makeText(HadisDeryasiDetailActivity.this,_lines.length + " sonuç bulundu...",Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(HadisDeryasiDetailActivity.this,"Sonuç bulunamadı!",Toast.LENGTH_LONG).show();
			}
		}
	}
	
    public void focusData(int lineno)
    {
    	TextView lblContent = (TextView) this.findViewById(R.id.txtContent);
    	TextView lblHeader = (TextView) this.findViewById(R.id.txtHeader);
    	TextView lblNav = (TextView) this.findViewById(R.id.txtNav);

		String ret = "Kayıt bulunamadı!";
		// Each call parses the resource from the start, so a lookup takes time in proportion to
		// the record's position.
		XmlResourceParser myxml = this.getResources().getXml(R.xml.data);
		int eventType = 0;
		try {
			myxml.next();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			eventType = myxml.getEventType();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		String lastNo = "";
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if(eventType == XmlPullParser.START_TAG) {
				String NodeValue = myxml.getName();
				if (NodeValue.equalsIgnoreCase("contentItem")){
       				// The second attribute of each contentItem is taken as its record number, so
       				// the attribute order in the data matters.
       				lastNo = myxml.getAttributeValue(1);
       			}
			}
			
            if(eventType==XmlPullParser.TEXT)
            {
            	// Text must appear only after a contentItem tag, because parseInt of the initial
            	// empty lastNo throws. The first matching text ends the scan; if none matches, ret
            	// keeps the not-found message.
            	if(Integer.parseInt(lastNo) == lineno){
            		ret = myxml.getText();
            		break;
            	}
            }
			
			try {
				eventType = myxml.next();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		myxml.close();
		lblHeader.setText("[Hadis No : " + lineno + "]");
		// For example, index 0 in a list of 12 gives "1/12".
		lblNav.setText((_currentIndex+1) + "/" + _lines.length);
		 
		
		if ((_findType>0) && (_findWords.length()>0)){
	    	// Metin içerisindeki Türkçe karakterleri temizleniyor...
			String tmp = clearText(ret);
			tmp = tmp.toLowerCase(Locale.ENGLISH).trim();
			SpannableStringBuilder sb = new SpannableStringBuilder(ret);
			if(_findType==1){
				int len = _findWords.length();
				String str = tmp;
				// lastInd tracks where each match starts in tmp while str is cut after each match.
				// For "abab" with "ab": the first match is at 0, str becomes "ab", the next match
				// is at 0, and lastInd becomes 0+0+2=2.
				int ind = tmp.indexOf(_findWords);
				int lastInd = ind;
				while(ind>-1){
	                BackgroundColorSpan mBgColorSpan;
	                mBgColorSpan = new BackgroundColorSpan(Color.rgb(197,219,15));
	                sb.setSpan(mBgColorSpan, lastInd+1, lastInd+1+len, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
	                
                    ForegroundColorSpan fcs = new ForegroundColorSpan(Color.rgb(0,0,0)); // Black
                    sb.setSpan(fcs, lastInd+1, lastInd+1+len, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
	                
					str = str.substring(ind+len);
					ind = str.indexOf(_findWords);
					lastInd = lastInd + ind + len;
				}
			}else{
				// Types 2 and 3 both highlight every search word separately, each with its own
				// pass over the full text.
				String[] arrWords = _findWords.split(" ");
				for(int i=0;i<arrWords.length;i++){
					int len = arrWords[i].length();
					String str = tmp;
					int ind = str.indexOf(arrWords[i]);
					int lastInd = ind;
					while(ind>-1){
		                BackgroundColorSpan mBgColorSpan;
		                mBgColorSpan = new BackgroundColorSpan(Color.rgb(197,219,15));
		                sb.setSpan(mBgColorSpan, lastInd+1, lastInd+1+len, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

	                    ForegroundColorSpan fcs = new ForegroundColorSpan(Color.rgb(0,0,0)); // Black
	                    sb.setSpan(fcs, lastInd+1, lastInd+1+len, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
	                    
						str = str.substring(ind+len);
						ind = str.indexOf(arrWords[i]);
						lastInd = lastInd + ind + len;
					}
				}
			}
			lblContent.setText(sb);
		}else{
			lblContent.setText(ret);
		}

    	// son kaydı okuduğunu belirtir...
    	SharedPreferences mSharedPrefs = getSharedPreferences("xmlFile",MODE_PRIVATE);
	    SharedPreferences.Editor mPrefsEditor = mSharedPrefs.edit();
	    // Every displayed record, including those reached by back, next or a random pick, becomes
	    // the stored last-read number.
	    mPrefsEditor.putInt("lastItemNo",lineno);
	    mPrefsEditor.commit();

        // back ve next düğmesi için Ayar
        findViewById(R.id.btnBack).setBackgroundResource(R.drawable.back);
        // Restores both buttons to their normal look after any pressed look set by the click
        // handlers.
        findViewById(R.id.btnNext).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.next));
        
    }
		
    public void writeSettings(String set1){
    }
   
    public void ShowMsg(String title, String msg)
    {
		// A simple notice dialog whose single button only closes it.
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(msg);
		alertDialog.setButton("Tamam", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton){
				return;
			}
		});
		alertDialog.show();
    }
    
    public void findItems(){
		_progressIncrement=0;
		// The dialog must exist before the thread starts, because progressHandler drops messages
		// while _progressDialog is null.
		_progressDialog = new ProgressDialog(this);
		_progressDialog.setCancelable(true);
		_progressDialog.setMessage("Aranıyor : %0");
		_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	 
		_progressDialog.setProgress(0);
		_progressDialog.setMax(100);
		_progressDialog.show();
		_proc = new Thread(new Runnable() {
		  public void run() {
			  
				String[] arrWords = null;
		        // Only types 2 and above use the word array; for type 1 it stays null and the
		        // phrase is matched as a whole.
		        if (_findType>1){
		            arrWords = _findWords.split(" ");  // searchText boşluklara göre parçalanıyor..
		        }
				// The thread opens its own parser, separate from the one in focusData, and walks
				// the same records.
				XmlResourceParser myxml = HadisDeryasiDetailActivity.this.getResources().getXml(R.xml.data);
				int eventType = 0;
				try {
					myxml.next();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					eventType = myxml.getEventType();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}

				_progressIncrement=0;
				
		    	// selectNos stores the numbers of the rows matching the search,
		    	// they are turned into the _lines int array used for display
		    	String lastNo = "";
		    	String ret = "";
		    	String selectNos = "";
				int found = 0;
				int ind = 0;
				int max=Integer.parseInt(getString(R.string.maxLineNo));
				// For example, a max of 7000 gives a step of 70, so a progress message goes out
				// every 70 text nodes, about 100 in all. maxLineNo must be at least 100, otherwise
				// the step is 0 and the modulo below throws.
				int step = max/100;
				String tmp2="";
				
				while (eventType != XmlPullParser.END_DOCUMENT) {
					
					if(eventType == XmlPullParser.START_TAG) {
						String NodeValue = myxml.getName();
						if (NodeValue.equalsIgnoreCase("contentItem")){
		       				lastNo = myxml.getAttributeValue(1);
		       			}
					}
					
		            if(eventType==XmlPullParser.TEXT)
		            {
		            	ret = myxml.getText();
		            	// Metin içerisindeki Türkçe karakterleri temizleniyor...
		            	tmp2 = clearText(ret);
		            	tmp2 = tmp2.toLowerCase(Locale.ENGLISH).trim();
		            						
	            		if(_findType == 1){
	            			if(tmp2.contains(_findWords)){
		        				// Matches build up in document order as "12,40,", and the trailing
		        				// comma is cut before parsing.
		        				selectNos = selectNos + lastNo + ",";	            				
	            			}
		        			
	            		}else{
		            		if(_findType == 2){
		            			found=0;
		                		// A single word present is enough, so the loop stops at the first
		                		// one found.
		                		for(int i = 0; i < arrWords.length; i++){
				            		if (tmp2.contains(arrWords[i])){
				            			found++;
				            			break;
				            		}
			            		}
		            			if (found>0){
			        				selectNos = selectNos + lastNo + ",";	            				
		            			}
		            		}else{
		            			// But, contains all words anywhere in any order

		            			found=0;
		                		// Every word is counted, so duplicates count separately: "a a"
		                		// needs two hits, and a text containing "a" gives two.
		                		for(int i = 0; i < arrWords.length; i++){
				            		if (tmp2.contains(arrWords[i])){
				            			found++;
				            		}
			            		}
		            			if (found==arrWords.length){
			        				selectNos = selectNos + lastNo + ",";	            				
		            			}
		            		}
	            		}
						// This counts text nodes, not matches, and drives the progress messages.
						ind++;
						if (ind % step == 0){
				    		progressHandler.sendMessage(progressHandler.obtainMessage());
						}
		            }
					
					try {
						eventType = myxml.next();
					} catch (XmlPullParserException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					
				}
				myxml.close();
			    
				// lines degiskeni init ediliyor...
				if(selectNos.length()>0){
					// If nothing matched, _lines is left as it was, which is empty on the search
					// path from onCreate, and resultMessage reports no results.
					String[] items = selectNos.substring(0,selectNos.length()-1).split(",");
					_lines = new int[items.length];
					for(int i=0;i<items.length;i++){
						_lines[i] = Integer.parseInt(items[i]);
					}
				}

		        // This last message closes the dialog and shows the results.
		        progressHandler.sendMessage(progressHandler.obtainMessage(1));
		  }
		});
		// The thread still shares _lines with the main thread, which reads it only after the final
		// message.
		_proc.setPriority(Thread.MAX_PRIORITY);
		_proc.start(); 
    }

    //metinden türkçe karakterleri temizleyen fonksiyon;
    public String clearText(String str){
        // Each Turkish letter, uppercase or lowercase, becomes one plain lowercase ASCII letter.
        // Callers lowercase the other characters afterwards, which is why this runs before
        // toLowerCase.
        return str.replace("ı", "i")
        		.replace("ğ", "g")
        		.replace("ü", "u")
        		.replace("û", "u")
        		.replace("ş", "s")
				.replace("ö", "o").replace("ç", "c").replace("â", "a").replace("î", "i").replace("İ", "i")
				.replace("Ğ", "g").replace("Ü", "u").replace("Ş", "s").replace("Ö", "o").replace("Ç", "c");
    }
}
