/*
 * Lists user kinds, each carrying a fixed integer id that id() returns.
 */
package project.smsgt.makaapp.utilities;

public enum UserType {
    CITIZEN(7503),
    WORKER(7504),
    STUDENT(7505),
    GUEST(7502);

    private int id;
    UserType(int id) {
        this.id = id;
    }

    public int id() {return(this.id);}
}
