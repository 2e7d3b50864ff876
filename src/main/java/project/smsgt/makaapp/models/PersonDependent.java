/*
 * Holds one dependent, filled by one of two constructors and read back through getters, with no
 * setters. Which fields end up null depends on the constructor used. The same age field holds
 * either an age or a birth date, so a reader must know which form built the object.
 */
package project.smsgt.makaapp.models;

/**
 * A dependent entered in a form dialog. The city card form fills eleven values; the health plus
 * form fills six, keeping the birth date where the age goes.
 */
public class PersonDependent {

    /**
     * Holds an age for a city card dependent and a date of birth for a health plus one.
     */
    private String dependentAge;
    private String dependentPwdIdNo;
    private String dependentName;
    private String dependentCivil;
    private String dependentRelationship;
    private String dependentBloodType;
    private String dependentOccupation;
    private String dependentYearLevel;
    private String dependentCourse;
    private String dependent_montlyIncome;
    private String dependent_studId;
    /**
     * Assigned only by the health plus constructor; stays null for a city card dependent.
     */
    private String dependent_gender;

    /**
     * A city card dependent; civil status and relationship are the ids the server expects.
     */
    public PersonDependent(String age, String pwdIdNo, String name, String civil, String relationship,
                           String bloodType, String occupation, String yearLevel, String course,
                           String monthlyIncome, String studId) {
        // City card path: gender is never assigned here, so getDependent_gender returns null for
        // these dependents.
        this.dependentAge = age;
        this.dependentPwdIdNo = pwdIdNo;
        this.dependentName = name;
        this.dependentCivil = civil;
        this.dependentRelationship = relationship;
        this.dependentBloodType = bloodType;
        this.dependentOccupation = occupation;
        this.dependentYearLevel = yearLevel;
        this.dependentCourse = course;
        this.dependent_montlyIncome = monthlyIncome;
        this.dependent_studId = studId;
    }

    /**
     * A health plus dependent; the birth date is read back with getDependentAge.
     */
    public PersonDependent(String name, String relationship, String gender, String dateOfBirth,
                           String occupation, String monthlyIncome) {
        // Health plus path: only these six fields are assigned. The PWD id, civil status, blood
        // type, year level, course and student id stay null.
        this.dependentName = name;
        this.dependentRelationship = relationship;
        this.dependent_gender = gender;
        this.dependentAge = dateOfBirth;
        this.dependentOccupation = occupation;
        this.dependent_montlyIncome = monthlyIncome;
    }

    /**
     * Returns an age or a birth date depending on the constructor used. The string alone does not
     * tell which.
     */
    public String getDependentAge() {
        return dependentAge;
    }

    public String getDependentPwdIdNo() {
        return dependentPwdIdNo;
    }

    public String getDependentName() {
        return dependentName;
    }

    public String getDependentCivil() {
        return dependentCivil;
    }

    public String getDependentRelationship() {
        return dependentRelationship;
    }

    public String getDependentBloodType() {
        return dependentBloodType;
    }

    public String getDependentOccupation() {
        return dependentOccupation;
    }

    public String getDependentYearLevel() {
        return dependentYearLevel;
    }

    public String getDependentCourse() {
        return dependentCourse;
    }

    public String getDependent_montlyIncome() {
        return dependent_montlyIncome;
    }

    public String getDependent_studId() {
        return dependent_studId;
    }

    public String getDependent_gender() {
        return dependent_gender;
    }
}
