/*
 * Titled message that showOption displays in a hint dialog and collectItem can collect, optionally
 * guarded by a Condition. isConditionMet returns false when no condition is set, so an option
 * without one never counts as met.
 */
package com.evrodex.cubeofatlantis;

public class LevelOption {
    private Condition condition;
    public String message;
    public String title;

    public LevelOption(Condition condition, String title, String message) {
        this.condition = null;
        this.condition = condition;
        this.title = title;
        this.message = message;
    }

    public LevelOption(String title, String message) {
        this.condition = null;
        this.title = title;
        this.message = message;
    }

    public void setCondition(Condition value) {
        this.condition = value;
    }

    public boolean isConditionMet() {
        if (this.condition != null) {
            return this.condition.isSatisfied();
        }
        return false;
    }
}
