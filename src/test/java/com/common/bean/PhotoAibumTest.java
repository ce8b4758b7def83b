/*
 * Checks that a PhotoAibum holding one selected PhotoItem survives a round trip through an Intent
 * extra. The Intent is written to a Parcel and read back as a new Intent, and the album taken from
 * it is a distinct object with the same name and item fields.
 */
package com.common.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoAibumTest {

	@Test
	public void albumComesBackWholeFromAnIntent() {
		PhotoAibum album = new PhotoAibum();
		album.name = "trip";
		PhotoItem item = new PhotoItem(5, "/a.jpg");
		item.isSelect = true;
		album.bitList.add(item);

		Parcel p = Parcel.obtain();
		new Intent().putExtra("album", album).writeToParcel(p, 0);
		// Rewinds to the start before reading; otherwise createFromParcel would start reading at
		// the end of the written data.
		p.setDataPosition(0);
		PhotoAibum back = (PhotoAibum) Intent.CREATOR.createFromParcel(p).getSerializableExtra("album");
		p.recycle();

		assertNotSame(album, back);
		assertEquals("trip", back.name);
		assertEquals(1, back.bitList.size());
		assertEquals(5, back.bitList.get(0).photoID);
		assertEquals("/a.jpg", back.bitList.get(0).path);
		assertTrue(back.bitList.get(0).isSelect);
	}
}
