/*
 * Asset-relative font paths, in the form FontCache.get passes to Typeface.createFromAsset and uses
 * as its cache key. The paths must match the file names under assets exactly, including letter
 * case and the .ttf or .otf extension.
 */
package com.quarivan.datingapp.utils;

/**
 * The font filenames that are used in the app
 */
public class Fonts {

    public static final String AVENIR_BLACK_OBLIQUE = "fonts/avenir_black_oblique.otf";

    public static final String AVENIR_BLACK = "fonts/Avenir-Black.ttf";

    public static final String AVENIR_BOLD = "fonts/Avenir-Bold.ttf";

    public static final String AVENIR_BOOK = "fonts/Avenir-Book.ttf";

    public static final String AVENIR_HEAVY = "fonts/Avenir-Heavy.ttf";

    public static final String PROXIMA_NOVA = "fonts/proximanova-regular.otf";

    /**
     * AVENIR and AVENIR_ROMAN hold the same path. FontCache keys on that path, so the file is
     * loaded once whichever constant is used.
     */
    public static final String AVENIR = "fonts/AvenirLTStd-Roman.otf";

    public static final String AVENIR_ROMAN = "fonts/AvenirLTStd-Roman.otf";

    public static final String OSWALD = "fonts/Oswald-Regular.ttf";

    public static final String OSWALD_LIGHT = "fonts/oswald-light.ttf";

    /**
     * The only constant named in mixed case; its value follows the same "fonts/" form as the rest.
     */
    public static final String AvenirAvenirNextCondensed = "fonts/AvenirNextCondensed-Regular.ttf";

    public static final String PERFECTLY_AMICABLE = "fonts/perfectly_amicable.ttf";

    public static final String HELVETICANEUE = "fonts/HelveticaNeue.ttf";

    public static final String RIMOUSKI_SB = "fonts/rimouski_sb.ttf";

    public static final String LIBBY_REGULAR = "fonts/libby_regular.ttf";

    public static final String CHICA_GOGO = "fonts/chica_gogo.ttf";

    public static final String QUESTRIAL_REGULAR = "fonts/questrial_regular.ttf";

    public static final String COCOMAT_LIGHT = "fonts/Cocomat-Light.ttf";
}
