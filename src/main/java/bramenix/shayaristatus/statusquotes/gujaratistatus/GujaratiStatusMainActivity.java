/*
 * Shows a fixed menu of twenty Gujarati status categories and opens one on tap. onCreate fills two
 * parallel lists, icons and names, in the same order and binds them through ImageTextAdapter. A
 * tap records the position and starts GujaratiStatusListActivity with all names and that position.
 * The options menu opens the favourites screen, and Back must be pressed twice within two seconds
 * to leave.
 */
package bramenix.shayaristatus.statusquotes.gujaratistatus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import bramenix.shayaristatus.statusquotes.R;

import java.util.ArrayList;

public class GujaratiStatusMainActivity extends AppCompatActivity {


    /**
     * Index i here pairs with index i in categoryNames, and position i maps to catid i + 1 in the
     * database. Adding or reordering entries must keep both lists and the database in step.
     */
    ArrayList<Integer> categoryIcons = new ArrayList<>();
    ArrayList<String> categoryNames = new ArrayList<>();
    GujaratiStatusNonScrollListView categoryList;
    /**
     * Starts at 0, so the first press after launch always shows the toast.
     */
    private long lastBackPressTime;
    /**
     * The last tapped position. GujaratiStatusListActivity takes the same position from the
     * "postittle" extra and shifts it by one to form the catid it queries.
     */
    public static int selectedCategory;

    @Override
    public void onBackPressed() {
        // Example: a press at time t stores t; a second press before t + 2000 ms exits, while a
        // later one shows the toast again and restarts the window.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), "Press Back Again to Exit...!!!", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.gujaratistatus_activity_main);
        getSupportActionBar().setTitle("ગુજરાતી સ્ટેટ્સ");
        categoryList = (GujaratiStatusNonScrollListView) findViewById(R.id.lvGujaratiStatus);

        // Twenty icons; their order must match categoryNames below.
        categoryIcons.add(R.drawable.gsprem);
        categoryIcons.add(R.drawable.gssatya);
        categoryIcons.add(R.drawable.gsmotivational);
        categoryIcons.add(R.drawable.gsvalan);
        categoryIcons.add(R.drawable.gsjivan5);
        categoryIcons.add(R.drawable.gsalag);
        categoryIcons.add(R.drawable.gsyad);
        categoryIcons.add(R.drawable.gsfilmi);
        categoryIcons.add(R.drawable.gstahevar);
        categoryIcons.add(R.drawable.gstachuka);
        categoryIcons.add(R.drawable.gsbhavanapradhan);
        categoryIcons.add(R.drawable.gsoneline);
        categoryIcons.add(R.drawable.gsnewyear);
        categoryIcons.add(R.drawable.gssayri);

        categoryIcons.add(R.drawable.gsjanmdivash);
        categoryIcons.add(R.drawable.gssad);
        categoryIcons.add(R.drawable.gskehavat);
        categoryIcons.add(R.drawable.gssuvichar);
        categoryIcons.add(R.drawable.gskavita);
        categoryIcons.add(R.drawable.gsfishpond);

        categoryNames.add("પ્રેમ");
        categoryNames.add("સત્ય વચન");
        categoryNames.add("પ્રેરણાત્મક");
        categoryNames.add("વલણ ");
        categoryNames.add("જીવન ");
        categoryNames.add("અલગ");
        categoryNames.add("યાદ  ");
        categoryNames.add("ફિલ્મ");
        categoryNames.add("તહેવાર");
        categoryNames.add("ટુચકાઓ");

        categoryNames.add("ભાવનાપ્રધાન");
        categoryNames.add("એક વાક્ય સ્ટેટ્સ");
        categoryNames.add("નવું વર્ષ  ");
        categoryNames.add("સાયરી");
        categoryNames.add("જન્મ દિવશ");
        categoryNames.add("સેડ  ");
        categoryNames.add("કહેવત");
        categoryNames.add("સુવિચાર");
        categoryNames.add("કવિતા ");
        categoryNames.add("ફિશપોન્સ");


        categoryList.setAdapter(new ImageTextAdapter(this, categoryIcons, categoryNames));


        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    final int position, long id) {

                selectedCategory = position;
                Intent showStatusList = new Intent(GujaratiStatusMainActivity.this, GujaratiStatusListActivity.class);
                // The whole name list is sent; the list screen picks its title from it by
                // position.
                showStatusList.putExtra("name", categoryNames);
                showStatusList.putExtra("postittle", position);
                startActivity(showStatusList);
            }


        });
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.gujaratistatus_activity_main_favourite, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // Up goes through onBackPressed, so it also needs the double press to leave.
            case android.R.id.home:
                onBackPressed();
                break;
            // Opens favourites with no extras, since that screen queries the database itself.
            case R.id.myfavouritegujaratistatus:
                Intent intent = new Intent(GujaratiStatusMainActivity.this, GujaratiStatusFavouriteActivity.class);
                startActivity(intent);
                break;

        }
        return super.onOptionsItemSelected(menuItem);
    }
}
