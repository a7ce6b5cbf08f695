package com.mathworks.mwt.text;

/**
 * SKELETON: API only, to be written in full (issue 4).
 */
public class MWSelection
{
}
