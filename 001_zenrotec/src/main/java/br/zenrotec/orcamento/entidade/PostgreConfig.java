/*
 * Holds the PostgreSQL connection settings, each starting from a default, plus a configured flag.
 * The setters keep the current value when given null.
 */
package br.zenrotec.orcamento.entidade;

public class PostgreConfig {
/**
 * configured starts false and changes only through setConfigured; the other setters never change
 * it.
 */
private boolean configured;
/**
 * Port is kept as a String such as "5432", not as a number.
 */
private String hostBase = "localhost";
private String portBase = "5432";
private String dataBase = "pdv";
private String userBase = "postgre";
private String passBase = "";

public String getDataBase() {
	return dataBase;
}
public void setDataBase(String value) {
	// A null argument is ignored, so a value can never be reset to null. An empty string, though,
	// is accepted.
	if( value != null )
		dataBase = value;
}
public String getHostBase() {
	return hostBase;
}
public void setHostBase(String value) {
	if( value != null )
		hostBase = value;
}
public String getPassBase() {
	return passBase;
}
public void setPassBase(String value) {
	if( value != null )
		passBase = value;
}
public String getPortBase() {
	return portBase;
}
public void setPortBase(String value) {
	if( value != null )
		portBase = value;
}
public String getUserBase() {
	return userBase;
}
public void setUserBase(String value) {
	if( value != null )
		userBase = value;
}
public boolean isConfigured() {
	return configured;
}
public void setConfigured(boolean configured) {
	this.configured = configured;
}
}
