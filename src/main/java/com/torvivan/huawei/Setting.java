/*
 * Lets the user pick the interface language. onCreate labels the screen in the current
 * Consta.lang, then wires the save button and preselects the spinner. Saving writes the chosen
 * code both to the shared Consta.lang field and through mydb.UpdateData, then opens MainActivity.
 */
package com.torvivan.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class Setting extends Activity {
	private ImageButton btn_home;
	private TextView header,txt_setting;
	private Spinner spinner1;
	private Button btnSubmit;
	private Context context;
	private Mydbclass mydb;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
 	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 setContentView(R.layout.layout_setting);
		 // The database is opened through mydb up front, before any save calls UpdateData.
		 mydb = new Mydbclass(this);
		   mydb.getWritableDatabase(); 
		 // context must be set before addListenerOnSpinnerItemSelection runs, because it is passed
		 // to CustomOnItemSelectedListener and used to reach Consta.
		 context =this;
		 btn_home=(ImageButton)findViewById(R.id.btn_home);
		 btn_home.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
					Intent i = new Intent(Setting.this,MenuTab.class);
			    	 i.putExtra("menu", "4");
			    	 i.putExtra("curent", 4);
		    		 i.putExtra("type","");
		    		 MenuAdapter.Loadintent(context, i);
					
				}
			});
		 Typeface Font = Typeface.createFromAsset(getAssets(),"DroidSans.ttf");
		 btnSubmit=(Button)findViewById(R.id.btn_save);
		 header=(TextView)findViewById(R.id.header);
		 header.setTypeface(Font); 
		 header.setTextSize(14);
		 txt_setting=(TextView)findViewById(R.id.txt_setting);
		 txt_setting.setTypeface(Font);
		 txt_setting.setTextSize(14);
		 btnSubmit.setTypeface(Font);
		 btnSubmit.setTextSize(14);
		 // Any lang value other than "en" or "cn" gets the Khmer labels.
		 if(((Consta) getApplicationContext()).lang.equals("en"))
			{
			 header.setText("Setting");
			 txt_setting.setText("Language");
			 btnSubmit.setText("Save");
			}
			else if(((Consta) getApplicationContext()).lang.equals("cn"))
			{
			   header.setText("设置");
			   txt_setting.setText("语");
			   btnSubmit.setText("节省");
			}else
			{
				header.setText("ការកំណត់");
				txt_setting.setText("ភាសា");
				btnSubmit.setText("រក្សាទុក");
			}
		  // btnSubmit is already found above, which addListenerOnButton needs. Each of these two
		  // methods looks up spinner1 itself.
		  addListenerOnButton();
		  addListenerOnSpinnerItemSelection();
	}
	
	public void addListenerOnSpinnerItemSelection() {
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		spinner1.setOnItemSelectedListener(new CustomOnItemSelectedListener(context));
		// Selection indexes must match the order of the spinner's entries: English, 中文, Khmer.
		if(((Consta) context.getApplicationContext()).lang.equals("en"))
		{
		   spinner1.setSelection(0);
		}else if(((Consta) context.getApplicationContext()).lang.equals("cn"))
		{
			spinner1.setSelection(1);
		}else
		{
		  spinner1.setSelection(2);	
		}
		}


	public void addListenerOnButton() {
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(Setting.this,
						"Language : " + spinner1.getSelectedItem(),
						Toast.LENGTH_SHORT).show();
				// The selected item is compared with the spinner's display strings "English", "中文"
				// and "Khmer", and each is mapped to the code "en", "cn" or "kh". An item matching
				// none of them leaves lang and the database unchanged.
				if(spinner1.getSelectedItem().equals("English"))
				{
					((Consta) context.getApplicationContext()).lang="en";
					mydb.UpdateData("1", "en");
				}else if(spinner1.getSelectedItem().equals("中文"))
				{
					((Consta) context.getApplicationContext()).lang="cn";
					mydb.UpdateData("1", "cn");
				}else if(spinner1.getSelectedItem().equals("Khmer"))
				{
					((Consta) context.getApplicationContext()).lang="kh";
					mydb.UpdateData("1", "kh");
				}
				
			// MainActivity is opened after every save, whether or not a language matched.
			Intent i = new Intent(context,MainActivity.class);
			MenuAdapter.Loadintent(context, i);

			}
		});
       }
	}
