/*
 * Declares an empty class with no fields or methods, so an instance carries no data.
 */
package com.elbevik.app.klxt.student.main.model;

public class ScoreMedalAtom {

}
