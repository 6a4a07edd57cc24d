/*
 * Simulates genetic drift: each starting allele frequency in qs is resampled binomially every
 * generation, giving one frequency trajectory per locus.
 */
package com.valvavik.driftfx;

import java.util.Arrays;

public class Drift {


	double[] qs;
	int population;
	int nrOfGenerations;
	
	public Drift(double[] qs, int population, int nrOfGenerations){
		
		this.qs=qs;
		this.population=population;
		this.nrOfGenerations=nrOfGenerations;
		
	}
	
	public double[] runDriftOneAllele(double q){
		double[] qVals = new double[1];
		qVals[0]= q;
		
		int n2 = population*2; //liczba alleli dla jednego genu osobnika w diploidalnej populacji
		
		// Stops early once the allele is lost or fixed, so a trajectory can hold fewer than
		// nrOfGenerations values.
		for(int i=1; i < nrOfGenerations && q >0 && q < 1; i++){
			
			q=getBinomial(n2, q);
			qVals = Arrays.copyOf(qVals, qVals.length+1);
			qVals[i]=q;
		}
		
		return qVals;
	}
	
	public static double getBinomial(int n, double p){
		double x = 0;
		
		for(int i=0; i < n; i++){
			
			if(Math.random() < p){
				x=x+1;
			}
			
		}
		
		// Fraction of n random draws that fall below p, e.g. 3 hits out of 4 gives 0.75.
		return x/n;
	}
	
	public double[][] run(){
		
		int nrLoci = qs.length;
		double[][] results = new double[nrLoci][];
		
		for(int i=0; i<nrLoci; i++){
			results[i]=runDriftOneAllele(qs[i]);
		}
		return results;
	}
	
}
