/*
 * Declares Image, a model class with no fields, constructors of its own, or methods.
 */
package cz.nordevio.adamviewer.model;

public class Image {
}
