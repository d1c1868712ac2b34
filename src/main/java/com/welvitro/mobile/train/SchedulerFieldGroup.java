/*
 * Adds a scheduling block to a Navigator form: a checkbox named by the prefix, plus date, rule and
 * count fields whose groups start with the prefix. It shows or hides those grouped fields
 * according to the checkbox. It registers itself among the form's fields so updates reach
 * onFieldUpdated, which re-runs the visibility check for any field whose name begins with the
 * prefix.
 */
package com.welvitro.mobile.train;

import java.util.Vector;

public class SchedulerFieldGroup
    extends BaseScreen
{

    private String fieldPrefix;

    private Navigator form;

    // constructor
    public SchedulerFieldGroup(Navigator form, String fieldPrefix)
    {

        this.form = form;
        this.name = "scheduler." + fieldPrefix;
        this.fieldPrefix = fieldPrefix;
    }

    // refreshVisibility
    public void refreshVisibility()
    {

        // findItem must return the checkbox from the CheckBox line of addFormFields. That checkbox
        // has no group, so it is never hidden here. Every group beginning with the prefix counts;
        // for example, prefix "s" covers "ssub1" and "ssub2".
        Item2 hasSchedule = (Item2) form.findItem(fieldPrefix);
        BaseScreen f;
        Vector fields = form.getFields();
        for (int i = 0; i < fields.size(); i++)
        {
            f = (BaseScreen) fields.elementAt(i);
            if (f.getGroup() != null && f.getGroup().startsWith(fieldPrefix))
            {
                f.setVisible(hasSchedule.checked);
            }
        }
    }

    // addFormFields
    public void addFormFields()
    {

        // The group joins the form's fields, so the form tells it of every field change.
        form.getFields().addElement(this);
        form.addLayoutLine("CheckBox " + fieldPrefix + ";");
        form.addLayoutLine("CSeperator; small; group " + fieldPrefix + "sub1;");
        form.addLayoutLine("DateField " + fieldPrefix + "start; group " + fieldPrefix + "sub1;");
        form.addLayoutLine("CSeperator; small; group " + fieldPrefix + "sub1;");
        form.addLayoutLine("DateField " + fieldPrefix + "end; empty; group " + fieldPrefix + "sub1;");
        form.addLayoutLine("CSeperator; small; group " + fieldPrefix + "sub1;");
        form.addLayoutLine("Button " + fieldPrefix + "rule; style flat; "
                + "icon 'calendar_day.png'; group " + fieldPrefix + "sub2;");
        form.addLayoutLine("CSeperator; small; group " + fieldPrefix + "sub1;");
        form.addLayoutLine("TextField " + fieldPrefix + "occurs; "
                + "show label; keyboard integer; group " + fieldPrefix + "sub1;");
    }

    // onFieldUpdated
    public boolean onFieldUpdated(BaseScreen field)
    {

        // catch any changes to the field happening
        // and reset the visibility of fields
        String n = field.getName();
        if (n.startsWith(fieldPrefix))
        {
            refreshVisibility();
        }
        // Returns false even when the visibility was refreshed.
        return false;
    }

    // reset
    @Override
    public void reset()
    {

        ((Item2) form.findItem(fieldPrefix)).setChecked(false);
        // Unchecking first hides every grouped field, then each one is reset.
        refreshVisibility();
        BaseScreen f;
        Vector fields = form.getFields();
        for (int i = 0; i < fields.size(); i++)
        {
            f = (BaseScreen) fields.elementAt(i);
            if (f.getGroup() != null && f.getGroup().startsWith(fieldPrefix))
            {
                f.reset();
            }
        }
    }
}
