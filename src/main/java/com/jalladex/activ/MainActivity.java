/*
 * Shows a paged menu of puzzle pieces loaded from XML assets, one page per menu number from 1 to
 * numberOfMenu. onCreate builds the first page and starts a short timer whose onFinish moves the
 * pieces into place, animates them and plays an effect. nextMenu and backMenu clear the layout,
 * step the page number with wraparound, and rebuild through newMenu, which re-adds the four
 * control views before the pieces. Touching a piece opens PazzleActivity with a name looked up
 * from menuItems by the view id. The music and sound toggles flip static flags in MediaPazzle and
 * then redraw both control icons from those flags.
 */
package com.jalladex.activ;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.MobileAds;
import com.jalladex.framework.BackgroundDrawable;
import com.jalladex.framework.DisplayConfiguration;
import com.jalladex.framework.MediaPazzle;
import com.jalladex.framework.Piece;
import com.jalladex.framework.XMLParser;

public class MainActivity extends Activity implements OnTouchListener {
	
	private DisplayConfiguration display;
	private Piece[] menu;
	private String fileXML = "menu_";
	private String pathToXML = "interface/";
	private String bgName = "start_bg.jpg";
	private RelativeLayout root;
	private BackgroundDrawable bgDrawable;
	private CountDownTimer timer;
	private MediaPazzle mediaControl;
	private ImageView musicView;
	private ImageView  soundView;
	private ImageButton nextView;
	private ImageButton backView;
	/**
	 * Forty names cover five menus of eight ids each. onTouch indexes this array with a piece's
	 * view id, so ids must stay in 0..39.
	 */
	public static String[] menuItems = {"m_1","m_2","m_3","m_4","m_5","m_6","m_7","m_8","m_9","m_10","m_11",
		"m_12","m_13","m_14","m_15","m_16","m_17","m_18","m_19","m_20",
		"m_21","m_22","m_23","m_24","m_25","m_26","m_27","m_28","m_29","m_30",
		"m_31","m_32","m_33","m_34","m_35","m_36","m_37","m_38","m_39","m_40"};
	/**
	 * A 1-based page number that nextMenu and backMenu keep within 1..numberOfMenu.
	 */
	private int menuNumber = 1;
	private int numberOfMenu = 5;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
     getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	this.setContentView(R.layout.activity_main);
	MobileAds.initialize(this, this.getString(R.string.ADMOB_APP_ID));
	mediaControl = new MediaPazzle(this);
	display = new DisplayConfiguration();
	display.setDisplayMetrics(this);
	bgDrawable = new BackgroundDrawable();
	root = findViewById(R.id.mainRelative);
	nextView = findViewById(R.id.nextButton);
	DisplayConfiguration.setSizeViewScale(nextView, 82, 61);
	DisplayConfiguration.setPositionScale(nextView, 5, 164,0,0);
	backView = findViewById(R.id.backButton);
	DisplayConfiguration.setSizeViewScale(backView, 82, 61);
	DisplayConfiguration.setPositionScale(backView, 0, 164,0,0);
	musicView = findViewById(R.id.imageMusic);
	soundView = findViewById(R.id.imageSound);
	DisplayConfiguration.setSizeViewScale(musicView,55, 62);
	DisplayConfiguration.setPositionScale(musicView, 30, 0,0,0);
	DisplayConfiguration.setSizeViewScale(soundView,55, 62);
	// For menuNumber 1 this reads the folder "interface/menu_1/" and the file "menu_1.xml".
	menu = XMLParser.openXML(this, pathToXML+fileXML+menuNumber+"/",fileXML+menuNumber+".xml");
	bgDrawable.setBg(this, root,pathToXML+bgName);
	setupMenu();
	startAnimationPazzle(menu);
	setupControlMedia(musicView, soundView);
	ImageButton spinnerButton = findViewById(R.id.button_spinner_s);
   	Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotate);
   	spinnerButton.setAnimation(rotation);
	}
	
	private void setupMenu(){
    for(int i=0;i<menu.length;i++){
     // the view id doubles as the index into menuItems
     // View ids are i + (menuNumber-1)*8, so menu 1 gives 0..7 and menu 5 gives 32..39; onTouch
     // uses the id to index menuItems, so a menu with more than 8 pieces would overlap the next
     // menu's range.
     menu[i].getImageView().setId(i+(menuNumber-1)*8);
     root.addView(menu[i].getImageView());
     DisplayConfiguration.setSizePieceScale(menu[i]);
     // At startup pieces are first placed with the flag true, and the timer later moves them with
     // false. newMenu calls setPositionReal straight away, so later pages skip the timed step and
     // go directly to the false placement.
     DisplayConfiguration.setPosition(menu[i], true);    
     menu[i].getImageView().setOnTouchListener(this); 
    } 
	}
	
	/**
	 * view1 gets the music icon and view2 the sound icon. Each icon shows its on or off image
	 * according to the current static flag in MediaPazzle.
	 */
	private void setupControlMedia(View view1,View view2){
	if(MediaPazzle.isPlayedBG()){
	bgDrawable.setBg(this, view1,pathToXML+"mus_bg.png");
	}else{
	bgDrawable.setBg(this, view1,pathToXML+"mus_bg_off.png");
	}
	if(MediaPazzle.isPlayedAnimation()){
	bgDrawable.setBg(this, view2,pathToXML+"sound.png");
	}else{
	bgDrawable.setBg(this, view2,pathToXML+"sound_off.png");
	}
	}
	
	public void choiceMediaBg(View view){
	// The flag is flipped before the icons are redrawn, so the icons show the new state.
	// startBackgroundMusic is called in both directions of the toggle.
	MediaPazzle.setPlayedBG(!MediaPazzle.isPlayedBG());
	setupControlMedia(musicView, soundView);
	mediaControl.startBackgroundMusic();
	}
	
	public void choiceSound(View view){
	MediaPazzle.setPlayedAnimation(!MediaPazzle.isPlayedAnimation());
	setupControlMedia(musicView, soundView);
	}
	
@Override
public boolean onTouch(View v, MotionEvent event) {
int vId = getId(v);
if(event.getAction()==MotionEvent.ACTION_DOWN){
Intent intent = new Intent(this, PazzleActivity.class);
String name = menuItems[vId];
intent.putExtra("pazzleName", name);
intent.putExtra("pazzleNameInt",vId);
startActivity(intent);
}
return false;
}

private int getId(View view){
int id = -1;
try{
id = Integer.valueOf(view.getId());
}catch(NumberFormatException ex){}
return id;
}

private void startAnimationPazzle(Piece[] menu){
// The delay is 750 ms; with a 1000 ms tick interval onTick never has a step before onFinish.
showTimer(750, menu);
}

private void showTimer(int countSec,final Piece[]pieces){	
		 // Cancelling the earlier timer leaves at most one pending onFinish.
		 if(timer!=null)
             timer.cancel(); 
			 timer = new CountDownTimer(countSec,1000){
				 
				@Override
				public void onFinish() {
					 setPositionReal();
					 // The loop uses the menu field, not the pieces parameter.
					 for(int i=0;i<menu.length;i++){
	               	 menu[i].getImageView().startAnimation(menu[i].animation);
	               	 }
					 mediaControl.playEffect();
				    }
				@Override
				public void onTick(long millisUntilFinished) {					
				}
			 }.start();
}

private void setPositionReal(){
for(int i=0;i<menu.length;i++){
DisplayConfiguration.setPosition(menu[i], false); 
}
}

public void nextMenu(View view){
	// removeAllViews also detaches the next, back, music and sound views, and newMenu adds them
	// back.
	root.removeAllViews();
	// On page 5, next wraps to page 1.
	if(menuNumber+1<=numberOfMenu){
	menuNumber = menuNumber+1;
	newMenu();
	}else{
	menuNumber = 1;
	newMenu();
	}
}

public void backMenu(View view){
	root.removeAllViews();
	// On page 1, back wraps to page numberOfMenu, which is 5.
	if(menuNumber-1>=1){
	menuNumber = menuNumber-1;
	newMenu();
	}else{
	menuNumber = numberOfMenu;
	newMenu();
	}
}

private void newMenu(){
	menu = null;
	menu = XMLParser.openXML(this, pathToXML+fileXML+menuNumber+"/",fileXML+menuNumber+".xml");
	root.addView(nextView);
    root.addView(backView);
	root.addView(musicView);
	root.addView(soundView);
    setupMenu();
    setPositionReal();
}
@Override
public void onPause() {
// Media pauses with the activity, and onResume restarts the background music.
mediaControl.pause();
super.onPause();
}

@Override
public void onResume() {
super.onResume();
mediaControl.startBackgroundMusic();
}

public void selectLike(View view) {
	String url = "https://play.google.com/store/search?q=examplestudio";
    Intent likeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    startActivity(likeIntent);	
}

public void selectActivity(View view) {
        Intent intent = null;
        // Only the spinner button id maps to an activity. Any other id leaves intent null, so
        // nothing starts.
        switch(view.getId()) {
            case R.id.button_spinner_s:
                intent = new Intent(this, SpinnerActivity.class);
                break;
        }
        if(intent != null) {
            startActivity(intent);
        }
    }
}
