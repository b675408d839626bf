/*
 * Exercises FinalDb on the Notify table. create must produce the database file even though its db
 * parent folder does not exist yet. The test then covers save, findAllByWhere with raw SQL where
 * clauses, update of a found row, and deleteByWhere. Finally, a null where clause must return
 * every remaining row.
 */
package org.belveto.framework.controller.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dortato.model.db.Notify;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The per-class daily notify counter (DataBaseHelper) rests on these FinalDb calls. */
@RunWith(RobolectricTestRunner.class)
public class FinalDbTest {

	@Test
	public void savesFindsByWhereUpdatesAndDeletes() throws Exception {
		String path = Files.createTempDirectory("fdb").toString() + "/db/test.db";
		FinalDb db = FinalDb.create(RuntimeEnvironment.getApplication(), path);
		assertTrue(new File(path).exists());

		Notify a = new Notify();
		a.setClassId("c1");
		a.setDate(20000);
		a.setTimes(1);
		db.save(a);
		Notify b = new Notify();
		// The quote in this class id checks that save escapes string values itself. Callers
		// writing a where clause must double the quote, as in 'c''2' below.
		b.setClassId("c'2");
		b.setDate(20000);
		db.save(b);

		List<Notify> found = db.findAllByWhere(Notify.class, "date=20000 and classId='c1'");
		assertEquals(1, found.size());
		Notify n = found.get(0);
		assertEquals(1, n.getTimes());
		n.setTimes(2);
		db.update(n);
		assertEquals(2, db.findAllByWhere(Notify.class, "classId='c1'").get(0).getTimes());
		assertEquals(1, db.findAllByWhere(Notify.class, "classId='c''2'").size());

		db.deleteByWhere(Notify.class, "classId='c1'");
		assertEquals(0, db.findAllByWhere(Notify.class, "classId='c1'").size());
		// After c1 is deleted only the c'2 row is left, so a null clause must mean no filter at
		// all.
		assertEquals(1, db.findAllByWhere(Notify.class, null).size());
	}
}
