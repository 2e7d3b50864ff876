package project.smsgt.makaapp.models;

/**
 * One sub-type of a case report, as listed by the server: its id and its title.
 */
public class CaseReport {
    private String caseId;
    private String caseTitle;

    public CaseReport(String caseId, String caseTitle) {
        this.caseId = caseId;
        this.caseTitle = caseTitle;
    }

    public String getCaseId() {
        return caseId;
    }

    public String getCaseTitle() {
        return caseTitle;
    }
}
