package com.jalladex.activ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

	@Test
	public void launcherStartsTheMenuScreen() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class, launcher()).setup().get();
		assertEquals(MainActivity.class.getName(), launcher().getComponent().getClassName());
		RelativeLayout root = menu.findViewById(R.id.mainRelative);
		assertTrue(root.indexOfChild(menu.findViewById(R.id.nextButton)) >= 0);
		assertTrue(root.indexOfChild(menu.findViewById(R.id.backButton)) >= 0);
		assertNotNull(menu.findViewById(R.id.imageMusic).getBackground());
		assertNotNull(menu.findViewById(R.id.imageSound).getBackground());
	}
}
