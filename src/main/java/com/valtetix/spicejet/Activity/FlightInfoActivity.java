/*
 * Shows a flight information screen with a title, the default origin from GlobalClass, and the
 * scheduled route, tail number, departure, arrival and capacity taken from intent extras. The menu
 * image closes the screen. The "actual" fields are looked up but never given text here.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.R;

public class FlightInfoActivity extends Activity {
	 	private ImageView imgMenu;
	    private TextView tvTitle,tvTitle_Origin;
	    
	    private TextView txtSchedule,txtRoute,txtTailNo,txtDept,txtArrival ,txtCapacity ;

	    private TextView txtActual,txtActual_Route,txtActual_TailNo,txtActual_Dept,txtActual_Arrival,txtActual_Capacity ;

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {

	        // Window features must be requested before content is added, so this comes before
	        // setContentView.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);

	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_flightinfo);
	        
	        try{
	            final GlobalClass globalVariable = (GlobalClass) getApplicationContext();
	            tvTitle = (TextView) findViewById(R.id.tvTitle);
	            tvTitle_Origin = (TextView) findViewById(R.id.tvTitle_Origin);
	            imgMenu = (ImageView) findViewById(R.id.imgMenu);
	            tvTitle.setText(getResources().getString(R.string.strFlightInfoLabl));
	            tvTitle_Origin.setText(globalVariable.getDefaultOrigin());
	            
	            imgMenu.setOnClickListener(new View.OnClickListener() {

	                @Override
	                public void onClick(View v) {

	                    try {
	                        // Both calls end this activity; any exception they raise is only
	                        // printed.
	                        finish();
	                        onBackPressed();
	                    } catch (Exception ex) {
	                        ex.printStackTrace();
	                    }

	                }
	            });
	            
	            // Find the text views
	            txtSchedule=(TextView)findViewById(R.id.txtSchedule);
	            // ORs in the underline flag so the paint flags already set on the view are kept.
	            txtSchedule.setPaintFlags(txtSchedule.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
	            
	            txtRoute=(TextView)findViewById(R.id.txtScheduleRoute);
	            txtTailNo=(TextView)findViewById(R.id.txtTailNo);
	            txtDept=(TextView)findViewById(R.id.txtDept);
	            txtArrival=(TextView)findViewById(R.id.txtArrive);
	            txtCapacity=(TextView)findViewById(R.id.txtCapacity);
	            txtActual=(TextView)findViewById(R.id.txtActual);
	            txtActual.setPaintFlags(txtActual.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
	            
	            txtActual_Route=(TextView)findViewById(R.id.txtArrive_Route);
	            txtActual_TailNo=(TextView)findViewById(R.id.txtArrive_TailNo);
	            txtActual_Dept=(TextView)findViewById(R.id.txtArrive_Dept);
	            txtActual_Arrival =(TextView)findViewById(R.id.txtArrive_Arrive);
	            txtActual_Capacity=(TextView)findViewById(R.id.txtArrive_Capacity);
	            
	            Bundle extras = getIntent().getExtras();
	            // Without extras the scheduled fields keep their layout text.
	            if(extras !=null)
	            {
	                txtRoute.setText(extras.getString("Flight_Route"));
	                txtTailNo.setText(extras.getString("Flight_TailNo"));
	                // Day and time are joined with no separator; a missing key adds the text
	                // "null" in its place.
	                txtDept.setText(extras.getString("Flight_DeptDay")+extras.getString("Flight_DeptTime"));
	                txtArrival.setText(extras.getString("Flight_ArrDay")+extras.getString("Flight_ArrTime"));
	                txtCapacity.setText(extras.getString("Flight_Capacity"));
	            }
	         }
	        catch (Exception ex)
	        {
	            // A missing view id or a failed lookup is only printed, and the screen keeps
	            // whatever was set before the failure.
	            ex.printStackTrace();
	        }
	    }

}
