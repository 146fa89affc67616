/*
 * Checks getTargetingValue on strings of name(value) dimensions. It returns the text between the
 * named dimension's parentheses. It gives null where the name is missing, appears only as the tail
 * of a longer name, lacks its closing parenthesis or holds only blank text.
 */
package com.pelratra.android.xp.client

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TargetingRuleTest {

    private val rule = object : TargetingRule() {
        override fun matches(xpName: String, targetingString: String) = true
    }

    @Test
    fun valueIsTheTextInsideTheNamedDimension() {
        assertEquals("ma,ta", rule.getTargetingValue("platform", "platform(ma,ta) cc(us)"))
        assertEquals("us", rule.getTargetingValue("cc", "platform(ma,ta) cc(us)"))
        assertNull(rule.getTargetingValue("usertype", "platform(ma,ta) cc(us)"))
    }

    @Test
    fun longerNamesUnclosedAndBlankValuesGiveNoValue() {
        assertNull(rule.getTargetingValue("cc", "xcc(us)"))
        assertEquals("fr", rule.getTargetingValue("cc", "xcc(us) cc(fr)"))
        assertNull(rule.getTargetingValue("cc", "cc(us"))
        assertNull(rule.getTargetingValue("cc", "cc( )"))
    }
}
