/*
 * Pins the values of Cam16Color.DEFAULT: chromaticity induction and surround are checked to 1e-5,
 * and the rest only to the decimals written.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Cam16ColorTest {
    @Test
    public void defaultHoldsTheStandardViewingConditions() {
        Cam16Color vc = Cam16Color.DEFAULT;
        assertEquals(0.184, vc.getN(), 0.001);
        assertEquals(29.98, vc.getAchromaticResponse(), 0.01);
        assertEquals(1.017, vc.getBackgroundInduction(), 0.001);
        assertEquals(0.69, vc.getChromaticityInduction(), 1e-5);
        assertEquals(1.0, vc.getSurround(), 1e-5);
        assertEquals(0.388, vc.getFl(), 0.001);
        assertEquals(1.909, vc.getZ(), 0.001);
        assertEquals(1.021, vc.getRgbFactors()[0], 0.001);
    }
}
