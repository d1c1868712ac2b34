/*
 * Keyboard screen built from one of two layout orders in ComponentRegistry: the alternate order
 * when isEnglishLayout is true, the default order otherwise. languageCode is set to EN or GR to
 * match.
 */
package com.welvitro.mobile.train;

    public class LanguageLayout extends KeyboardScreen {
		   public String languageCode = null;
		   
		   /**
		    * Both size arguments are the first layout's row count times the Integer resource under
		    * 10400001; for example, four rows at 40 give 160.
		    */
		   public LanguageLayout(UiControl prompt, boolean isEnglishLayout) {
		        super(
		          (isEnglishLayout ? ComponentRegistry.getAlternateOrder()[0] : ComponentRegistry.getDefaultOrder()[0]).rows.size() * ((Integer) Resources.instance.get(10400001)).intValue(),
		          (isEnglishLayout ? ComponentRegistry.getAlternateOrder()[0] : ComponentRegistry.getDefaultOrder()[0]).rows.size() * ((Integer) Resources.instance.get(10400001)).intValue(),
		          isEnglishLayout ? ComponentRegistry.getAlternateOrder() : ComponentRegistry.getDefaultOrder(),
		          prompt);
		        if (isEnglishLayout)
		            this.languageCode = "EN";
		        else
		            this.languageCode = "GR";     
		    }
		    
		}
