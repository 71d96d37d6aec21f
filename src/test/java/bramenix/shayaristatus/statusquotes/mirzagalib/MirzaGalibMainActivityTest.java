package bramenix.shayaristatus.statusquotes.mirzagalib;

import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bramenix.shayaristatus.statusquotes.AppFolder;
import bramenix.shayaristatus.statusquotes.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MirzaGalibMainActivityTest {

    @Before
    public void setUp() {
        AppFolder.prepare();
    }

    @Test
    public void launcherListsTheShippedQuotes() {
        MirzaGalibMainActivity activity = Robolectric.setupActivity(MirzaGalibMainActivity.class);
        ListView list = activity.findViewById(R.id.lvMirzaGalib);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Dil ki baat labon tak aayi to thi,\nPar shaam ki hawa use saath le gayi.", activity.quotes.get(0));
    }
}
