/*
 * A VersionCheck built with 3 and asked nothing else must answer 0 from checkAppliVersion, code
 * -1, and an empty error message and URL.
 */
package jp.co.calvotor.sukima.google.monthly;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VersionCheckTest {
	@Test
	public void answersNoCheckAndNoReplyYet() {
		VersionCheck check = new VersionCheck(3);
		assertEquals(0, check.checkAppliVersion());
		assertEquals(-1, check.getCode());
		assertEquals("", check.getErrorMessage());
		assertEquals("", check.getUrl());
	}
}
