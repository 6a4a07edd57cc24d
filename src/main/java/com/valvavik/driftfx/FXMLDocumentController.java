/*
 * Drives the drift simulation window. The run button reads the starting frequency, locus count,
 * population size and generation limit from the text fields. It then runs Drift with every locus
 * starting at that same frequency and draws one line per locus on the chart. initialize, called
 * when the FXML loads, fills the four web views with help texts and sets the axis labels.
 */
package com.valvavik.driftfx;

import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

public class FXMLDocumentController implements Initializable {
    
	@FXML
	private Label label;

    @FXML
    private LineChart plot;
    
    @FXML
    private NumberAxis xAxis; 
    @FXML
    private NumberAxis yAxis;
    @FXML
   	private BorderPane borderPane;
    @FXML
    private WebView qWebView;
    @FXML
    private WebView genesNWebView;
    @FXML
    private WebView popNWebView;
    @FXML
    private WebView generationsWebView;
    
    @FXML
    private TextField qTextField;
    @FXML
    private TextField genesNTextField;
    @FXML
    private TextField popNTextField;
    @FXML
    private TextField generationsTextField;
    
    
    
    
    @FXML
    private void handleRunButtonAction(ActionEvent event) {
        
    	run();
    	
    }
    
    @FXML
    private void handleZakonczButtonAction(ActionEvent event) {
        
    	
		Platform.exit();
    	
    }
    
    public void run(){
    	
    	
    	// Clears the series from the previous run so repeated clicks do not stack lines on the
    	// chart.
    	plot.getData().removeAll(plot.getData());
    	
    	// Non-numeric input makes these parse calls throw NumberFormatException before any
    	// simulation starts, after the chart has already been cleared.
    	double q = Double.parseDouble(qTextField.getText());
    	int genesN = Integer.parseInt(genesNTextField.getText());
    	int popN = Integer.parseInt(popNTextField.getText());
    	int generations = Integer.parseInt(generationsTextField.getText());
    	
    	// Every locus gets the same starting frequency, so the lines differ only by random
    	// sampling.
    	double[] qs = new double[genesN]; 
        Arrays.fill(qs, q);
    	Drift drift = new Drift(qs, popN, generations);
        double[][] results = drift.run();

        // Series names are 1-based locus numbers, so the first trajectory is labelled "1".
        int gen=1;
        for(double[] vals : results){
        	
       	 XYChart.Series seria = toSeries(vals, String.valueOf(gen));
       	 plot.getData().add(seria);
       	 // The series node is created when the series is added to the chart, so styling has to
       	 // come after the add.
       	 seria.getNode().setStyle("-fx-stroke-width: 1;");
       	gen++;
        }
        
        xAxis.setUpperBound(generations);
        // Integer division: 25 generations gives a tick unit of 2.
        xAxis.setTickUnit(generations/10);
        // Fixes the x range up to generations instead of fitting the longest trajectory, which is
        // shorter when every allele is lost or fixed early.
        xAxis.setAutoRanging(false);
    	
    }

    
    /**
     * X is the generation index and Y the allele frequency at that generation, so a trajectory of
     * length 5 gives points at x 0 to 4.
     */
    private XYChart.Series toSeries(double[] tab, String name){
		XYChart.Series series = new XYChart.Series();
		series.setName(name);
		for(int i=0; i < tab.length; i++){
			series.getData().add(new XYChart.Data(i,tab[i]));
		}
		return series;
	}
    

	
	@Override
    public void initialize(URL url, ResourceBundle rb) {
		
		// The same stylesheet is attached to all four help views before their content is loaded.
		qWebView.getEngine().setUserStyleSheetLocation(this.getClass().getResource("mojestyle.css").toExternalForm());
		genesNWebView.getEngine().setUserStyleSheetLocation(this.getClass().getResource("mojestyle.css").toExternalForm());
		popNWebView.getEngine().setUserStyleSheetLocation(this.getClass().getResource("mojestyle.css").toExternalForm());
		generationsWebView.getEngine().setUserStyleSheetLocation(this.getClass().getResource("mojestyle.css").toExternalForm());
		
		TextsReader tr = new TextsReader();
		// The texts are looked up by key for the "PL" language code, and the keys below pick the
		// description shown for each input field.
		HashMap<String, String> texts = tr.getTexts("PL");
		
		label.setText("DriftFX - "+texts.get("shortDesc"));
		
	    WebEngine webEngine = qWebView.getEngine();
	    webEngine.loadContent(texts.get("freqAll"));
	    
	    webEngine = genesNWebView.getEngine();
	    webEngine.loadContent(texts.get("lociNum"));
	    webEngine = popNWebView.getEngine();
	    webEngine.loadContent(texts.get("populationN"));
	    webEngine = generationsWebView.getEngine();
	    webEngine.loadContent(texts.get("generationMax"));
	    
	    
	    xAxis.setLabel(texts.get("generations"));
	   
	    xAxis.setTickUnit(3);
	    yAxis.setLabel(texts.get("frequency"));   


        
    }   
   
}
