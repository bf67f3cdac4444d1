// Stand-in for Fragmentation (me.yokeyword.fragmentation): the activity base that hosts the fragment stack
// and routes the back key through it.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class SupportActivity extends AppCompatActivity {

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onInitialized();
    }

    /** Called once the activity is created and its fragments are restored. */
    public void onInitialized() {
    }

    /** The top fragment gets the back key first; else the stack is popped; at its root onBackPressedSupport decides. */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (FragmentStack.dispatchBack(fm)) {
            return;
        }
        if (fm.getBackStackEntryCount() > 0) {
            FragmentStack.pop(fm);
        } else {
            onBackPressedSupport();
        }
    }

    /** Back at the root of the stack: leaves the activity. */
    public void onBackPressedSupport() {
        ActivityCompat.finishAfterTransition(this);
    }

    public <T extends Fragment> T findFragment(Class<T> cls) {
        return FragmentStack.find(getSupportFragmentManager(), cls);
    }

    /** Loads {@code to} as a root fragment in the given container. */
    public void addFragment(int containerId, ISupportFragment to, boolean addToBackStack, boolean allowAnimation) {
        FragmentStack.add(getSupportFragmentManager(), containerId, null, (Fragment) to, addToBackStack, allowAnimation);
    }
}
