/*
 * Holds one answer record as plain text fields that are filled in and read back only through
 * paired getters and setters, with no checks or conversion between them. Every field is a String
 * except optionvalues, which is typed Object, so that value is kept in whatever form it was given.
 * The bean keeps no state beyond its fields and needs no order of calls, and any field that was
 * never set reads back as null.
 */
package com.meltelix.business.school.bean;

public class AnswerJiluBean {
    /**
     * success and message are stored as text, not as a boolean or an enum, so callers must compare
     * them as strings.
     */
    private String success;
    private String message;
    private String iscorrect;
    private String knowledgepoint;
    private String title;
    private String correctoptions;
    /**
     * Typed Object rather than String, so the getter returns exactly what was stored, and callers
     * must check or cast its runtime type before use.
     */
    private Object optionvalues;
    private String subjectnum;
    private String relatecourses;
    private String wrongrate;
    private String titleid;
    /**
     * chooseanswer and correctoptions are separate strings, and nothing here compares them or
     * derives iscorrect from them, so each must be set on its own.
     */
    private String chooseanswer;
    private String paperid;
    private String selection;
    private String subjectscore;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIscorrect() {
        return iscorrect;
    }

    public void setIscorrect(String iscorrect) {
        this.iscorrect = iscorrect;
    }

    public String getKnowledgepoint() {
        return knowledgepoint;
    }

    public void setKnowledgepoint(String knowledgepoint) {
        this.knowledgepoint = knowledgepoint;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCorrectoptions() {
        return correctoptions;
    }

    public void setCorrectoptions(String correctoptions) {
        this.correctoptions = correctoptions;
    }

    /**
     * Returns the stored reference unchanged, with no cast and no copy.
     */
    public Object getOptionvalues() {
        return optionvalues;
    }

    public void setOptionvalues(Object optionvalues) {
        this.optionvalues = optionvalues;
    }

    public String getSubjectnum() {
        return subjectnum;
    }

    public void setSubjectnum(String subjectnum) {
        this.subjectnum = subjectnum;
    }

    public String getRelatecourses() {
        return relatecourses;
    }

    public void setRelatecourses(String relatecourses) {
        this.relatecourses = relatecourses;
    }

    public String getWrongrate() {
        return wrongrate;
    }

    public void setWrongrate(String wrongrate) {
        this.wrongrate = wrongrate;
    }

    public String getTitleid() {
        return titleid;
    }

    public void setTitleid(String titleid) {
        this.titleid = titleid;
    }

    public String getChooseanswer() {
        return chooseanswer;
    }

    public void setChooseanswer(String chooseanswer) {
        this.chooseanswer = chooseanswer;
    }

    public String getPaperid() {
        return paperid;
    }

    public void setPaperid(String paperid) {
        this.paperid = paperid;
    }

    public String getSelection() {
        return selection;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }

    public String getSubjectscore() {
        return subjectscore;
    }

    public void setSubjectscore(String subjectscore) {
        this.subjectscore = subjectscore;
    }
}
