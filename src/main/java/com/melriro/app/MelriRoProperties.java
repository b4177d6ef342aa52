/*
 * Holds the application's menu and action labels and two zoom widths as named properties on top of
 * the document-based global property set. The constructor registers each key with an English
 * default and records the requested language. init then rewrites all fourteen values for German
 * ("de"), French ("fr") or, for any other code, English. The string constants at the end of the
 * class are the keys under which these values are stored and looked up.
 */
package com.melriro.app;

import com.daltevex.application.properties.GlobalDocumentBasedApplicationProperties;
import com.daltevex.common.properties.SimpleProperty;

public class MelriRoProperties extends GlobalDocumentBasedApplicationProperties

 {
  /**
   * Factory that only forwards to the protected constructor, which subclasses can still call.
   */
  public static MelriRoProperties createInstance(final String lang) {
    return new MelriRoProperties(lang);
  }


  /**
   * Every key that init later sets must be added here first, because init only looks properties up
   * with getProperty and never adds them.
   */
  protected MelriRoProperties(final String lang) {
    super();
    // Both zoom widths are 0.8 here and stay 0.8 in every language branch of init.
    addProperty(ACTION_INDEXEXPAND_ZOOMWIDTH, new SimpleProperty(0.8));
    addProperty(ACTION_LEVELEXPAND_ZOOMWIDTH, new SimpleProperty(0.8));
    addProperty(ACTION_ALPHABLENDING_LABEL, new SimpleProperty("Alpha-blending"));
    addProperty(ACTION_GHOSTING_LABEL, new SimpleProperty("Ghosting"));
    addProperty(ACTION_HELP_LABEL, new SimpleProperty("Help"));
    addProperty(MENU_EDIT_LABEL, new SimpleProperty("Edit"));
    addProperty(MENU_LANGUAGE_LABEL, new SimpleProperty("Language"));
    addProperty(MENU_HELP_LABEL, new SimpleProperty("Help"));
    addProperty(MENU_OPTIONS_LABEL, new SimpleProperty("Options"));
    addProperty(ACTION_RESET_LABEL, new SimpleProperty("Reset"));
    addProperty(ACTION_ZOOMIN_LABEL, new SimpleProperty("Zoom In"));
    addProperty(ACTION_ZOOMOUT_LABEL, new SimpleProperty("Zoom Out"));
    addProperty(ACTION_ZOOMONNODE_LABEL, new SimpleProperty("Zoom on Axis"));
    addProperty(MAINPANEL_YEAR_LABEL, new SimpleProperty("Year"));

    // The language is stored only after every key is registered.
    languageProperty().setValue(lang);
  }


  /**
   * super.init runs before the branches below, so for these fourteen keys the values chosen here
   * replace whatever the superclass set. Each branch must set the same keys, or a label would keep
   * the previous language.
   */
  @SuppressWarnings("unchecked")
  public void init(final String lang) {
    super.init(lang);
    // equals is called on the literal, so a null lang does not throw; it matches neither code and
    // takes the English branch.
    if ("de".equals(lang)) {
      getProperty(ACTION_INDEXEXPAND_ZOOMWIDTH).setValue(0.8);
      getProperty(ACTION_LEVELEXPAND_ZOOMWIDTH).setValue(0.8);
      getProperty(ACTION_ALPHABLENDING_LABEL).setValue("Überblend-Effekt");
      getProperty(ACTION_GHOSTING_LABEL).setValue("Hintergrundlinien");
      getProperty(ACTION_HELP_LABEL).setValue("Hilfe");
      getProperty(MENU_EDIT_LABEL).setValue("Bearbeiten");
      getProperty(MENU_LANGUAGE_LABEL).setValue("Sprache");
      getProperty(MENU_HELP_LABEL).setValue("Hilfe");
      getProperty(MENU_OPTIONS_LABEL).setValue("Optionen");
      getProperty(ACTION_RESET_LABEL).setValue("Zurücksetzen");
      getProperty(ACTION_ZOOMIN_LABEL).setValue("Vergrössern");
      getProperty(ACTION_ZOOMOUT_LABEL).setValue("Verkleinern");
      getProperty(ACTION_ZOOMONNODE_LABEL).setValue("Achse Vergrössern");
      getProperty(MAINPANEL_YEAR_LABEL).setValue("Jahr");
    } else if ("fr".equals(lang)) {
      getProperty(ACTION_INDEXEXPAND_ZOOMWIDTH).setValue(0.8);
      getProperty(ACTION_LEVELEXPAND_ZOOMWIDTH).setValue(0.8);
      getProperty(ACTION_ALPHABLENDING_LABEL).setValue("Effet de transparence");
      getProperty(ACTION_GHOSTING_LABEL).setValue("Lignes de fond");
      getProperty(ACTION_HELP_LABEL).setValue("Aide");
      getProperty(MENU_EDIT_LABEL).setValue("Editer");
      getProperty(MENU_LANGUAGE_LABEL).setValue("Langue");
      getProperty(MENU_HELP_LABEL).setValue("Aide");
      getProperty(MENU_OPTIONS_LABEL).setValue("Options");
      getProperty(ACTION_RESET_LABEL).setValue("Réinitialiser");
      getProperty(ACTION_ZOOMIN_LABEL).setValue("Agrandir");
      getProperty(ACTION_ZOOMOUT_LABEL).setValue("Rapetisser");
      getProperty(ACTION_ZOOMONNODE_LABEL).setValue("Agrandir l'axe");
      getProperty(MAINPANEL_YEAR_LABEL).setValue("Année");
    } else {
      getProperty(ACTION_INDEXEXPAND_ZOOMWIDTH).setValue(0.8);
      getProperty(ACTION_LEVELEXPAND_ZOOMWIDTH).setValue(0.8);
      getProperty(ACTION_ALPHABLENDING_LABEL).setValue("Alpha-blending");
      getProperty(ACTION_GHOSTING_LABEL).setValue("Ghosting");
      getProperty(ACTION_HELP_LABEL).setValue("Help");
      getProperty(MENU_EDIT_LABEL).setValue("Edit");
      getProperty(MENU_LANGUAGE_LABEL).setValue("Language");
      getProperty(MENU_HELP_LABEL).setValue("Help");
      getProperty(MENU_OPTIONS_LABEL).setValue("Options");
      getProperty(ACTION_RESET_LABEL).setValue("Reset");
      getProperty(ACTION_ZOOMIN_LABEL).setValue("Zoom In");
      getProperty(ACTION_ZOOMOUT_LABEL).setValue("Zoom Out");
      getProperty(ACTION_ZOOMONNODE_LABEL).setValue("Zoom on Axis");
      getProperty(MAINPANEL_YEAR_LABEL).setValue("Year");
    }
  }

  /**
   * Dotted property keys; the string value is what addProperty and getProperty use, so changing
   * one changes the stored key.
   */
  public static final String ACTION_INDEXEXPAND_ZOOMWIDTH = "action.indexexpand.zoomWidth";
  public static final String ACTION_LEVELEXPAND_ZOOMWIDTH = "action.levelexpand.zoomWidth";
  public static final String ACTION_ALPHABLENDING_LABEL = "action.alphablending.label";
  public static final String ACTION_GHOSTING_LABEL = "action.ghosting.label";
  public static final String ACTION_HELP_LABEL = "action.help.label";
  public static final String MENU_OPTIONS_LABEL = "menu.options.label";
  public static final String ACTION_RESET_LABEL = "action.reset.label";
  public static final String ACTION_ZOOMIN_LABEL = "action.zoomin.label";
  public static final String ACTION_ZOOMOUT_LABEL = "action.zoomout.label";
  public static final String ACTION_ZOOMONNODE_LABEL = "action.zoomonnode.label";
  public static final String MENU_EDIT_LABEL = "menu.edit.label";
  public static final String MENU_LANGUAGE_LABEL = "menu.language.label";
  public static final String MENU_HELP_LABEL = "menu.help.label";

  public static final String MAINPANEL_YEAR_LABEL = "mainpanel.year.label";
}
