/*
 * Shows a drawer list whose rows come from a string array, with the fragment for the picked row
 * beside it. Picking a row replaces the content frame with the fragment from section(), checks the
 * row and closes the drawer. sections() and section() are the hooks a subclass overrides, and
 * their positions must agree: row n of the array opens case n.
 */
package dopost.dfshop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The shop for a signed-in user: a drawer of sections beside the page of the one picked. It
 * opens on the first section, the home page.
 */
public class MainActivity extends AppCompatActivity {

    DrawerLayout mDrawerLayout;
    ListView mDrawerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(sections())));
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        // On re-creation the fragment manager brings back the shown fragment, so the home section
        // is placed only on a first start.
        if (savedInstanceState == null) {
            selectItem(0);
        }
    }

    protected int sections() {
        return R.array.sections;
    }

    /**
     * Position 0 and any position without a case fall to the default, the home fragment Menu000.
     */
    protected Fragment section(int position) {
        switch (position) {
            case 1: return pro_ELECTRONICS.newInstance();
            case 2: return pro_tv.newInstance();
            case 3: return pro_daily.newInstance();
            case 4: return pro_men.newInstance();
            case 5: return pro_Women.newInstance();
            case 6: return pro_SC.newInstance();
            case 7: return pro_gro.newInstance();
            case 8: return pro_health.newInstance();
            default: return Menu000.newInstance();
        }
    }

    /**
     * commit() is asynchronous, so the new fragment appears when the main thread next runs its
     * queue.
     */
    private void selectItem(int position) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, section(position))
                .commit();
        mDrawerList.setItemChecked(position, true);
        mDrawerLayout.closeDrawer(mDrawerList);
    }
}
