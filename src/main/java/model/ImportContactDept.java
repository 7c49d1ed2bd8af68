package model;

/**
 * Reply of a call that no screen makes yet; nothing reads it.
 */
public class ImportContactDept {
}
