/*
 * Holds one incident. The constructor sets the seven strings once and the getters return them as
 * stored; nothing here parses the HTML, the colour, the date or the severity.
 */
package project.smsgt.makaapp.models;

/**
 * One incident from the travel-safety provider. Content and advice are HTML; the colour is a
 * string Color.parseColor accepts.
 */
public class Incidents {
    private String incidentHeading;
    private String incidentContent;
    private String incidentColor;
    private String date;
    private String incidentSeverity;
    private String threatType;
    private String incidentAdvice;

    /**
     * Takes the arguments in a fixed order of seven strings. Swapping two of them compiles without
     * complaint, so callers must match this order exactly.
     */
    public Incidents(String incidentHeading, String incidentContent, String incidentColor, String date,
                     String incidentSeverity, String threatType, String incidentAdvice) {
        this.incidentHeading = incidentHeading;
        this.incidentContent = incidentContent;
        this.incidentColor = incidentColor;
        this.date = date;
        this.incidentSeverity = incidentSeverity;
        this.threatType = threatType;
        this.incidentAdvice = incidentAdvice;
    }

    public String getIncidentHeading() {
        return incidentHeading;
    }

    public String getIncidentContent() {
        return incidentContent;
    }

    /**
     * Returned unparsed. Color.parseColor throws IllegalArgumentException on a string it cannot
     * read, so that failure can only show up where the value is parsed.
     */
    public String getIncidentColor() {
        return incidentColor;
    }

    public String getDate() {
        return date;
    }

    public String getIncidentSeverity() {
        return incidentSeverity;
    }

    public String getThreatType() {
        return threatType;
    }

    public String getIncidentAdvice() {
        return incidentAdvice;
    }
}
