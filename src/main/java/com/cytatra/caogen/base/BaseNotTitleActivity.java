/*
 * Empty subclass that adds nothing; all behaviour comes from BaseAppCompatActivity.
 */
package com.cytatra.caogen.base;

public class BaseNotTitleActivity extends BaseAppCompatActivity {



}
