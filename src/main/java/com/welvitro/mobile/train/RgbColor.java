/*
 * Holds a colour as one int packed 0xRRGGBB and derives channels and darker or brighter variants
 * from it. A colour comes from three channel ints, from an Integer, or from a String that is
 * either a Color name constant or a hex or decimal number. darker and brighter each return a new
 * RgbColor and leave this one unchanged.
 */
package com.welvitro.mobile.train;

	public class RgbColor extends Color {
		   /**
		    * Red sits in bits 16–23, green in bits 8–15 and blue in bits 0–7.
		    */
		   int rgb = 0;

		    public RgbColor(int red, int green, int blue) {
		        this.rgb = 0;

		        // Channels are not masked, so values outside 0–255 spill into the next channel:
		        // RgbColor(0, 256, 0) stores 0x010000 and reads back as red 1, green 0.
		        this.rgb = (red << 16) + (green << 8) + blue;
		    }

		    /**
		     * A non-String argument must be an Integer; anything else fails the cast, and null
		     * fails at intValue.
		     */
		    public RgbColor(Object objRGB) {
		        if (objRGB instanceof String) {
		            parseColor((String) objRGB);
		        } else {
		            rgb = ((Integer) objRGB).intValue();
		        }
		    }

		    private void setRgb(int rgb) {
		        this.rgb = rgb;
		    }

		    private void parseColor(String str) {
		        // Names are compared with the input upper-cased, so only Color constants written
		        // entirely in upper case can match.
		        str = str.toUpperCase();

		        // The chain is checked top to bottom and stops at the first match, so an earlier
		        // branch decides a name that appears more than once.
		        if (str.compareTo(Color.RED) == 0)
		            setRgb(0x00ff0000);
		        else if (str.compareTo(Color.BLACK) == 0)
		            setRgb(0x0);
		        else if (str.compareTo(Color.BLUE) == 0)
		            setRgb(0x000000ff);
		        else if (str.compareTo(Color.CYAN) == 0)
		            setRgb(0x0000ffff);
		        else if (str.compareTo(Color.DARK_GRAY) == 0)
		            setRgb(0x00404040);
		        else if (str.compareTo(Color.GRAY) == 0)
		            setRgb(0x00c0c0c0);
		        else if (str.compareTo(Color.GREEN) == 0)
		            setRgb(0x0000ff00);
		        else if (str.compareTo(Color.LIGHT_GRAY) == 0)
		            setRgb(0x00d3d3d3);
		        else if (str.compareTo(Color.MAGENTA) == 0)
		            setRgb(0x00ff00ff);
		        else if (str.compareTo(Color.ORANGE) == 0)
		            setRgb(0x00ff8000);
		        else if (str.compareTo(Color.PINK) == 0)
		            setRgb(0x00ffc0cb);
		        else if (str.compareTo(Color.WHITE) == 0)
		            setRgb(0x00ffffff);
		        else if (str.compareTo(Color.YELLOW) == 0)
		            setRgb(0x00ffff00);
		        else if (str.compareTo(Color.LIME) == 0)
		            setRgb(0x0000ff00);
		        else if (str.compareTo(Color.OLIVE) == 0)
		            setRgb(0x00808000);
		        else if (str.compareTo(Color.MAROON) == 0)
		            setRgb(0x00800000);
		        else if (str.compareTo(Color.NAVY) == 0)
		            setRgb(0x80);
		        else if (str.compareTo(Color.PURPLE) == 0)
		            setRgb(0x00800080);
		        else if (str.compareTo(Color.TEAL) == 0)
		            setRgb(0x00008080);
		        else if (str.compareTo(Color.FUCHSIA) == 0)
		            setRgb(0x00ff00ff);
		        else if (str.compareTo(Color.AQUA) == 0)
		            setRgb(0xffff);
		        else if (str.compareTo(Color.ALICE_BLUE) == 0)
		            setRgb(0x00f0f8ff);
		        else if (str.compareTo(Color.ANTIQUE_WHITE) == 0)
		            setRgb(0x00faebd7);
		        else if (str.compareTo(Color.AQUAMARINE) == 0)
		            setRgb(0x007fffd4);
		        else if (str.compareTo(Color.AZURE) == 0)
		            setRgb(0x00f0ffff);
		        else if (str.compareTo(Color.BEIGE) == 0)
		            setRgb(0x00f5f5dc);
		        else if (str.compareTo(Color.BLUE_VIOLET) == 0)
		            setRgb(0x008a2be2);
		        else if (str.compareTo(Color.BROWN) == 0)
		            setRgb(0x00a52a2a);
		        else if (str.compareTo(Color.BURLYWOOD) == 0)
		            setRgb(0x00deb887);
		        else if (str.compareTo(Color.CORAL) == 0)
		            setRgb(0x00ff7f50);
		        else if (str.compareTo(Color.CYAN) == 0)
		            setRgb(0x00ffff);
		        else if (str.compareTo(Color.DARK_GOLDENROD) == 0)
		            setRgb(0x00b8860b);
		        else if (str.compareTo(Color.DARK_GREEN) == 0)
		            setRgb(0x00006400);
		        else if (str.compareTo(Color.DARK_OLIVE_GREEN) == 0)
		            setRgb(0x00556b2f);
		        else if (str.compareTo(Color.DARK_ORANGE) == 0)
		            setRgb(0x00ff8c00);
		        else if (str.compareTo(Color.DARK_ORCHID) == 0)
		            setRgb(0x009932cc);
		        else if (str.compareTo(Color.DARK_SALMON) == 0)
		            setRgb(0x00e9967a);
		        else if (str.compareTo(Color.DARK_TURQUOISE) == 0)
		            setRgb(0x0000ced1);
		        else if (str.compareTo(Color.DARK_VIOLET) == 0)
		            setRgb(0x009400d3);
		        else if (str.compareTo(Color.DEEP_PINK) == 0)
		            setRgb(0x00ff1493);
		        else if (str.compareTo(Color.DEEP_SKY_BLUE) == 0)
		            setRgb(0xbfff);
		        else if (str.compareTo(Color.FOREST_GREEN) == 0)
		            setRgb(0x00228b22);
		        else if (str.compareTo(Color.GOLD) == 0)
		            setRgb(0x00ffd700);
		        else if (str.compareTo(Color.GOLDENROD) == 0)
		            setRgb(0x00daa520);
		        else if (str.compareTo(Color.GREEN_YELLOW) == 0)
		            setRgb(0xadff2f);
		        else if (str.compareTo(Color.HOT_PINK) == 0)
		            setRgb(0x00ff69b4);
		        else if (str.compareTo(Color.INDIAN_RED) == 0)
		            setRgb(0x00cd5c5c);
		        else if (str.compareTo(Color.IVORY) == 0)
		            setRgb(0xfffff0);
		        else if (str.compareTo(Color.KHAKI) == 0)
		            setRgb(0x00f0e68c);
		        else if (str.compareTo(Color.LAVENDER) == 0)
		            setRgb(0xe6e6fa);
		        else if (str.compareTo(Color.LAWN_GREEN) == 0)
		            setRgb(0x007cfc00);
		        else if (str.compareTo(Color.LIGHT_BLUE) == 0)
		            setRgb(0x00add8e6);
		        else if (str.compareTo(Color.LIGHT_CORAL) == 0)
		            setRgb(0x00f08080);
		        else if (str.compareTo(Color.LIGHT_CYAN) == 0)
		            setRgb(0xe0ffff);
		        else if (str.compareTo(Color.LIGHT_GRAY) == 0)
		            setRgb(0x00d3d3d3);
		        else if (str.compareTo(Color.LIGHT_PINK) == 0)
		            setRgb(0x00ffb6c1);
		        else if (str.compareTo(Color.LIGHT_SALMON) == 0)
		            setRgb(0x00ffa07a);
		        else if (str.compareTo(Color.LIGHT_SKY_BLUE) == 0)
		            setRgb(0x0087cefa);
		        else if (str.compareTo(Color.LIGHT_YELLOW) == 0)
		            setRgb(0xffffe0);
		        else if (str.compareTo(Color.LIME_GREEN) == 0)
		            setRgb(0x32cd32);
		        else if (str.compareTo(Color.MAGENTA) == 0)
		            setRgb(0x00ff00ff);
		        else if (str.compareTo(Color.MEDIUM_BLUE) == 0)
		            setRgb(205);
		        else if (str.compareTo(Color.MEDIUM_PURPLE) == 0)
		            setRgb(0x009370db);
		        else if (str.compareTo(Color.MIDNIGHT_BLUE) == 0)
		            setRgb(0x00191970);
		        else if (str.compareTo(Color.ORANGE) == 0)
		            setRgb(16753920);
		        else if (str.compareTo(Color.ORANGE_RED) == 0)
		            setRgb(16729344);
		        else if (str.compareTo(Color.ORCHID) == 0)
		            setRgb(0x00da70d6);
		        else if (str.compareTo(Color.PALE_GREEN) == 0)
		            setRgb(0x0098fb98);
		        else if (str.compareTo(Color.PALE_TURQUOISE) == 0)
		            setRgb(0x00afeeee);
		        else if (str.compareTo(Color.PALE_VIOLET_RED) == 0)
		            setRgb(0x00db7093);
		        else if (str.compareTo(Color.PINK) == 0)
		            setRgb(0x00ffc0cb);
		        else if (str.compareTo(Color.PLUM) == 0)
		            setRgb(0x0dda0dd);
		        else if (str.compareTo(Color.PURPLE) == 0)
		            setRgb(0x00a020f0);
		        else if (str.compareTo(Color.SALMON) == 0)
		            setRgb(16416882);
		        else if (str.compareTo(Color.SEA_GREEN) == 0)
		            setRgb(0x002e8b57);
		        else if (str.compareTo(Color.SIENNA) == 0)
		            setRgb(0x00a0522d);
		        else if (str.compareTo(Color.SKY_BLUE) == 0)
		            setRgb(0x0087ceeb);
		        else if (str.compareTo(Color.SPRING_GREEN) == 0)
		            setRgb(0xff7f);
		        else if (str.compareTo(Color.TURQUOISE) == 0)
		            setRgb(0x0040e0d0);
		        else if (str.compareTo(Color.VIOLET) == 0)
		            setRgb(0x00ee82ee);
		        else if (str.compareTo(Color.YELLOW_GREEN) == 0)
		            setRgb(0x009acd32);
		        else {
		            try {
		                // An empty string gives black.
		                if (str.length() == 0) {
		                	setRgb(0x0);
		                } else {
		                    // The input is already upper-cased, so "0xff8000" arrives as
		                    // "0XFF8000" and parses "FF8000" in base 16, giving 0xff8000.
		                    if (str.toUpperCase().startsWith("0X")) { // hex notation
		                    	setRgb(Integer.parseInt(str.substring(2),
		                                16));
		                    } else { // decimal notation
		                    	// Decimal text is taken as the packed value itself, so "255" is
		                    	// pure blue, not red.
		                    	setRgb(Integer.parseInt(str));
		                    }
		                }
		            } catch (Exception e) {
		                // Bad numbers, and hex above 7FFFFFFF that parseInt rejects, are only
		                // printed, leaving rgb at its initial 0, which is black.
		                e.printStackTrace();
		            }
		        }
		    }

		    @Override
		    public int getBlue() {
		        // For 0xff8000 blue is 0x00.
		        return rgb & 0xff;
		    }

		    @Override
		    public int getGreen() {
		        // Masking before shifting keeps only bits 8–15; for 0xff8000 this gives 0x80, or
		        // 128.
		        return (rgb & 0xff00) >> 8;
		    }

		    @Override
		    public int getRed() {
		        // Masking first keeps the result in 0–255 even for negative rgb such as -1, which
		        // reads back as red 255.
		        return (rgb & 0xff0000) >> 16;
		    }

		    @Override
		    public Color darker() {
		        // Each channel is scaled by 0.7 and floored: 255 becomes 178 and 128 becomes 89.
		        int r = (int) Math.floor(0.7 * getRed());
		        int g = (int) Math.floor(0.7 * getGreen());
		        int b = (int) Math.floor(0.7 * getBlue());

		        return new RgbColor(r, g, b);
		    }

		    @Override
		    public Color brighter() {

		        int green = 0;
		        int red = 0;
		        int blue = 0;

		        red = getRed();
		        green = getGreen();
		        blue = getBlue();

		        // Pure black cannot grow by scaling, so each channel starts at 4 and ends at
		        // floor(4 / 0.7) = 5, giving 0x050505; a zero channel in any other colour stays
		        // zero.
		        if (rgb == 0x0) {
		            red = green = blue = 0x4;
		        }
		        int r = (int) Math.floor(red / 0.7);
		        // Dividing can pass 255, so results are clamped: 200 / 0.7 floors to 285 and
		        // becomes 255.
		        r = (r > 0xff) ? 0xff : r;
		        int g = (int) Math.floor(green / 0.7);
		        g = (g > 0xff) ? 0xff : g;
		        int b = (int) Math.floor(blue / 0.7);
		        b = (b > 0xff) ? 0xff : b;
		        return new RgbColor(r, g, b);

		    }

		}
