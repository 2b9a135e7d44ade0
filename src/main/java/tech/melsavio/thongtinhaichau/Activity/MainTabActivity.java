/*
 * Runs the launcher screen: two tabs over a ViewPager, an id search box, and buttons for the
 * filter dialog, the app info dialog and sending an issue. Search text and filter choices both
 * switch the pager to the first tab and then go to the FilterListener. The activity also receives
 * the filter dialog's result itself, through FilterFragment.Filter. setListener must have been
 * called before the user types or filters, because both paths call the listener directly.
 */
package tech.melsavio.thongtinhaichau.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.View;

import tech.melsavio.thongtinhaichau.R;
import tech.melsavio.thongtinhaichau.fragment.AppInfoDialog;
import tech.melsavio.thongtinhaichau.fragment.FilterFragment;
import tech.melsavio.thongtinhaichau.fragment.MyIssueFragment;
import tech.melsavio.thongtinhaichau.fragment.SearchIssueFragment;

/**
 * Launcher: tabs with the public issue list and my issues, the id search box, the filter, the app
 * info dialog and the way to send an issue. Filter and search input go to the listener, the
 * public list.
 */
public class MainTabActivity extends AppCompatActivity implements FilterFragment.Filter {

    /**
     * Receives the search and filter input. It is null until setListener is called.
     */
    private FilterListener listener;
    private ViewPager viewPager;

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);

        viewPager = findViewById(R.id.view_pager);
        // getCount fixes the pager at two pages, and getItem builds each page's fragment on
        // demand: position 0 gets SearchIssueFragment and position 1 gets MyIssueFragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new SearchIssueFragment() : new MyIssueFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Phản ánh" : "Phản ánh của tôi";
            }
        });
        TabLayout tabLayout = findViewById(R.id.tablayout);
        // Takes each tab's label from getPageTitle, so the tab order follows the adapter
        // positions.
        tabLayout.setupWithViewPager(viewPager);

        final SearchView svIssue = findViewById(R.id.sv_issue);
        svIssue.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Jumps to the public list first, so the filtered result shows on the tab the
                // listener drives.
                viewPager.setCurrentItem(0);
                // The id is trimmed before it is passed on, e.g. " 12 " becomes "12".
                listener.onTpying(query.trim());
                svIssue.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the box brings the unfiltered list back.
                if (newText.isEmpty()) {
                    listener.onTpying("");
                }
                // Returning false leaves the change to SearchView's default handling.
                return false;
            }
        });

        findViewById(R.id.btn_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterFragment filterFragment = new FilterFragment();
                // The activity is the dialog's callback, so the chosen values arrive in
                // onPressFilter below.
                filterFragment.setFilterListener(MainTabActivity.this);
                filterFragment.show(getSupportFragmentManager(), "filter");
            }
        });
        findViewById(R.id.btn_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AppInfoDialog().show(getSupportFragmentManager(), "app_info");
            }
        });
        findViewById(R.id.btn_add_issue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainTabActivity.this, SendIssueActivity.class));
            }
        });
    }

    @Override
    public void onPressFilter(String wardId, String categoryId, String state) {
        // Same tab switch as a search submit, so the filtered list is the one showing.
        viewPager.setCurrentItem(0);
        listener.onPressFilter(wardId, categoryId, state);
    }

    public interface FilterListener {
        void onPressFilter(String selectedWard, String selectedDepartment, String selectedState);

        /**
         * Gets the trimmed id from a submit, or "" when the box is cleared.
         */
        void onTpying(String issueId);
    }
}
