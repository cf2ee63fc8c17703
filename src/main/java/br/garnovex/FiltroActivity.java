/*
 * Lets the user edit a property search filter that arrives as the Serializable extra "filtro" and
 * sends it back as the activity result. onCreate fills a type spinner and a pretensao spinner and
 * builds four range seek bars (price, bedrooms, area, condo fee), each with a listener that writes
 * its labels. The config methods then move the saved string bounds onto the bars. Price and condo
 * bars count in units of STEP, so values are divided by STEP when loaded and multiplied when shown
 * or saved. The save menu item turns the selections back into strings, using "" for no limit, and
 * the cancel item empties every field; both finish with RESULT_OK.
 */
package br.garnovex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import br.adapter.PretensaoAdapter;
import br.adapter.TipoImovelAdapter;
import br.data.Filtro;
import br.data.Pretensao;
import br.data.TipoImovel;
import br.ui.RangeSeekBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Fornece as configurações de um filtro para busca de imóveis
 * 
 */
public class FiltroActivity extends ActionBarActivity {
	/**
	 * Unit size for the price and condo bars: one bar step is 100 in currency, so a bar value of
	 * 25 means 2500.
	 */
	private final Integer STEP = 100;

	/**
	 * Sale price ceiling in bar units: 1000000 / 100 = 10000; a thumb at this value is labelled
	 * with the maisDe text and saved as an open upper bound.
	 */
	private final int VALOR_VENDA = 1000000 / STEP;

	/**
	 * Rent price ceiling in bar units: 15000 / 100 = 150, used when pretensao is 0.
	 */
	private final int VALOR_ALUGUEL = 15000 / STEP;

	private final Integer AREA_MAX = 250;

	/**
	 * Condo fee ceiling in bar units: 5000 / 100 = 50.
	 */
	private final Integer CONDOMINIO_MAX = 5000 / STEP;

	/**
	 * Price bar positions read at save time; because they are double, the saved price strings
	 * carry a decimal part, for example "150000.0", which is why configPrecos parses them with
	 * Double.
	 */
	double maxP, minP;

	/**
	 * Kept so the anonymous spinner listener can pass the activity as the Context when it builds a
	 * new price bar.
	 */
	private Context ctx = this;
	
	private Filtro filtro;
	
	/**
	 * Chooses which price ceiling applies: 0 selects the rent ceiling, 1 the sale ceiling; it
	 * starts at 1 to match the sale bar built in onCreate.
	 */
	private int pretensao = 1;
	
	private Spinner spTipo, spPretensao;
	
	/**
	 * True until the first pretensao selection callback, which restores the saved prices onto the
	 * rebuilt price bar instead of clearing the labels.
	 */
	protected boolean isFirstTime = true;
	
	/**
	 * sbPreco is replaced each time the pretensao selection changes, so it must be read from the
	 * field rather than kept in a local reference.
	 */
	private RangeSeekBar<Integer> sbPreco, sbQuarto, sbArea, sbCondominio;
	
	TextView minPreco;
	
	TextView maxPreco;
	
	ViewGroup lyPreco;
	
	/**
	 * Exibe o valor no formato R$
	 * 
	 * @param minPreco
	 * @param minValue
	 */
	private void formatTextMenorPreco(final TextView minPreco,
			final Integer minValue) {

		// Formats minValue as given, without multiplying by STEP; 0 leaves the label empty, and a
		// value equal to the active ceiling gets the maisDe prefix instead of de.
		String formato = "R$ #,##0.00";
		DecimalFormat d = new DecimalFormat(formato);

		if (minValue == 0) {
			minPreco.setText("");
		} else if (pretensao == 1 && minValue == VALOR_VENDA) {
			minPreco.setText(this.getResources().getText(R.string.maisDe)
					+ d.format(minValue));
		} else if (pretensao == 0 && minValue == VALOR_ALUGUEL) {
			minPreco.setText(this.getResources().getText(R.string.maisDe)
					+ d.format(minValue));
		} else {
			minPreco.setText(this.getResources().getText(R.string.de) + " "
					+ d.format(minValue));
		}
	}

	/**
	 * Exibe o valor no formato R$
	 * 
	 * @param maxPreco
	 * @param maxValue
	 */
	private void formatTextMaiorPreco(final TextView maxPreco,
			final Integer maxValue) {

		// Same rules as formatTextMenorPreco, but ordinary values get the ate prefix.
		String formato = "R$ #,##0.00";
		DecimalFormat d = new DecimalFormat(formato);

		if (maxValue == 0) {
			maxPreco.setText("");
		} else if (pretensao == 1 && maxValue == VALOR_VENDA) {
			maxPreco.setText(this.getResources().getText(R.string.maisDe)
					+ d.format(maxValue));
		} else if (pretensao == 0 && maxValue == VALOR_ALUGUEL) {
			maxPreco.setText(this.getResources().getText(R.string.maisDe)
					+ d.format(maxValue));
		} else {
			maxPreco.setText(this.getResources().getText(R.string.ate) + " "
					+ d.format(maxValue));
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filtro);
		
		// The caller must supply this extra; every later step reads filtro fields without a null
		// check.
		filtro = (Filtro) getIntent().getSerializableExtra("filtro");

		// Tipo do imóvel
		spTipo = (Spinner) findViewById(R.id.spnTipoImovel);
		TipoImovelAdapter adpTipo = new TipoImovelAdapter(getTipoImoveis());
		spTipo.setAdapter(adpTipo);
		
		// The saved type id is used directly as the spinner position, which holds because
		// getTipoImoveis puts id n at position n.
		if(filtro.idTipoImovel != null && !"".equals(filtro.idTipoImovel))
			spTipo.setSelection(Integer.valueOf(filtro.idTipoImovel));
		else
			spTipo.setSelection(0);
		

		// Pretensão: converte o id salvo na posição do item no spinner
		spPretensao = (Spinner) findViewById(R.id.spnPretensao);
		PretensaoAdapter adpPretensao = new PretensaoAdapter(getPretensao());
		spPretensao.setAdapter(adpPretensao);
		if(filtro.idPretensao != null && !"".equals(filtro.idPretensao))
		{
			// Positions follow the order built in getPretensao: -1 at 0, 0 at 1, 1 at 2, 4 at 3, 2
			// at 4; an unknown id falls back to position 0.
			if("2".equals(filtro.idPretensao))
				spPretensao.setSelection(4);
			else if("4".equals(filtro.idPretensao))
				spPretensao.setSelection(3);
			else if("1".equals(filtro.idPretensao))
				spPretensao.setSelection(2);
			else if("0".equals(filtro.idPretensao))
				spPretensao.setSelection(1);
			else
				spPretensao.setSelection(0);
		}
		else
		{
			spPretensao.setSelection(0);
		}
		// This listener uses lyPreco, minPreco and maxPreco, which are assigned further down, so
		// it depends on the first selection callback arriving after onCreate has set them.
		spPretensao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
					int position, long id) {
				// Swaps the price bar for a new one whose ceiling matches the chosen entry:
				// position 1 is id 0 and gets the rent ceiling, and every other position,
				// including position 0, gets the sale ceiling.
				lyPreco.removeView(sbPreco);
				if (position == 1) {
					pretensao = 0;
					sbPreco = new RangeSeekBar<Integer>(0, VALOR_ALUGUEL, ctx);
				} else {
					pretensao = 1;
					sbPreco = new RangeSeekBar<Integer>(0, VALOR_VENDA, ctx);
				}
				lyPreco.addView(sbPreco);
				// The new bar has no label listener until setRangerPreco attaches one.
				setRangerPreco();
				// The first callback restores the saved prices because the bar built in onCreate,
				// which configPrecos had set, has just been discarded; later changes start from a
				// fresh full range, so the old labels are cleared.
				if(isFirstTime){
					configPrecos();
					isFirstTime = false;
				}
				else{
					minPreco.setText("");
					maxPreco.setText("");
				}
					
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});

		minPreco = (TextView) findViewById(R.id.minValuePreco);
		maxPreco = (TextView) findViewById(R.id.maxValuePreco);

		// The first price bar uses the sale ceiling whatever the saved pretensao is; the first
		// spinner callback replaces it.
		this.sbPreco = new RangeSeekBar<Integer>(0, VALOR_VENDA, this);

		setRangerPreco();

		lyPreco = (ViewGroup) findViewById(R.id.layout_preco);
		lyPreco.addView(sbPreco);

		final TextView minQuarto = (TextView) findViewById(R.id.minValueQuarto);
		final TextView maxQuarto = (TextView) findViewById(R.id.maxValueQuarto);

		// Bedroom bar runs from 0 to 6, where 6 is shown with the maisDe5 text.
		this.sbQuarto = new RangeSeekBar<Integer>(0, 6, this);

		sbQuarto.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
			@Override
			public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar,
					Integer minValue, Integer maxValue) {

				String minVal = "", maxVal = "";

				// Either thumb at 6 shows the maisDe5 text and 0 shows nothing; for example min 2
				// and max 6 give the de text with 2 and the maisDe5 text.
				if (minValue == 0) {
					minVal = "";
				} else if (minValue == 6) {
					minVal = (String) getResources().getText(R.string.maisDe5);
				} else {
					minVal = getResources().getText(R.string.de) + " "
							+ minValue.toString();
				}

				if (maxValue == 0) {
					maxVal = "";
				} else if (maxValue == 6) {
					maxVal = (String) getResources().getText(R.string.maisDe5);
				} else {
					maxVal = getResources().getText(R.string.ate) + " "
							+ maxValue.toString();
				}

				minQuarto.setText(minVal);

				maxQuarto.setText(maxVal);
			}
		});

		ViewGroup lyQuarto = (ViewGroup) findViewById(R.id.layout_quarto);
		lyQuarto.addView(sbQuarto);

		final TextView minArea = (TextView) findViewById(R.id.minValueArea);
		final TextView maxArea = (TextView) findViewById(R.id.maxValueArea);

		this.sbArea = new RangeSeekBar<Integer>(0, AREA_MAX, this);

		sbArea.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
			@Override
			public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar,
					Integer minValue, Integer maxValue) {

				String minVal = "", maxVal = "";

				// Area values are square metres with no STEP scaling, so 80 is formatted with two
				// decimals and the m² suffix.
				String formato = "#,##0.00 m²";
				DecimalFormat d = new DecimalFormat(formato);

				if (minValue == 0) {
					minVal = "";
				} else {
					minVal = getResources().getText(R.string.de) + " "
							+ d.format(minValue);
				}

				if (maxValue == 0) {
					maxVal = "";
				} else {
					maxVal = getResources().getText(R.string.ate) + " "
							+ d.format(maxValue);
				}

				minArea.setText(minVal);

				maxArea.setText(maxVal);
			}
		});

		ViewGroup lyArea = (ViewGroup) findViewById(R.id.layout_area);
		lyArea.addView(sbArea);

		final TextView minCondominio = (TextView) findViewById(R.id.minValueCondominio);
		final TextView maxCondominio = (TextView) findViewById(R.id.maxValueCondominio);

		this.sbCondominio = new RangeSeekBar<Integer>(0, CONDOMINIO_MAX, this);

		sbCondominio
				.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
					@Override
					public void onRangeSeekBarValuesChanged(
							RangeSeekBar<?> bar, Integer minValue,
							Integer maxValue) {

						String minVal = "", maxVal = "";

						String formato = "R$ #,##0.00";
						DecimalFormat d = new DecimalFormat(formato);

						// Bar values are scaled back to currency: a thumb at 12 shows 1200 in the
						// R$ format.
						if (minValue == 0) {
							minVal = "";
						} else {
							minVal = getResources().getText(R.string.de) + " "
									+ d.format(minValue * STEP);
						}

						if (maxValue == 0) {
							maxVal = "";
						} else {
							maxVal = getResources().getText(R.string.ate) + " "
									+ d.format(maxValue * STEP);
						}

						minCondominio.setText(minVal);

						maxCondominio.setText(maxVal);
					}
				});

		ViewGroup lyCondominio = (ViewGroup) findViewById(R.id.layout_condominio);
		lyCondominio.addView(sbCondominio);
		
		// Runs after all bars exist; configPrecos acts here on the first price bar and runs again
		// on its replacement from the first spinner callback.
		configPrecos();
		configQuartos();
		configArea();
		configCondominio();
	}

	private void configPrecos()
	{
		// Prices are stored as the text of a double, for example "150000.0", so they are parsed as
		// Double and truncated: 150000 sets bar position 1500, while the label gets the full
		// 150000.
		if(filtro.precoMin != null && !filtro.precoMin.equals(""))
		{
			sbPreco.setSelectedMinValue(Double.valueOf(filtro.precoMin).intValue() / STEP);
			formatTextMenorPreco(minPreco, Double.valueOf(filtro.precoMin).intValue());
		}
		
		if(filtro.precoMax != null && !filtro.precoMax.equals(""))
		{
			sbPreco.setSelectedMaxValue(Double.valueOf(filtro.precoMax).intValue() / STEP);
			formatTextMaiorPreco(maxPreco, Double.valueOf(filtro.precoMax).intValue());
		}
	}
	
	private void configQuartos()
	{
		// Empty strings are skipped so Integer.valueOf never sees ""; a saved minimum is written
		// to the label with the de text.
		if(filtro.quartoMin != null && !filtro.quartoMin.equals(""))
		{
			sbQuarto.setSelectedMinValue(Integer.valueOf(filtro.quartoMin));
			TextView minQ = (TextView) findViewById(R.id.minValueQuarto);
			minQ.setText(getResources().getText(R.string.de) + " " + filtro.quartoMin);
		}
		
		// The outer test keeps "" away from Integer.valueOf; the inner one leaves the bar at its
		// ceiling when the saved maximum is 6 or 0, values the save path already stores as "".
		if(filtro.quartoMax != null && !filtro.quartoMax.equals(""))
		if(filtro.quartoMax != null && Integer.valueOf(filtro.quartoMax) != 6 && Integer.valueOf(filtro.quartoMax) != 0)
		{
			sbQuarto.setSelectedMaxValue(Integer.valueOf(filtro.quartoMax));
			TextView maxQ = (TextView) findViewById(R.id.maxValueQuarto);
			maxQ.setText(getResources().getText(R.string.ate) + " " + filtro.quartoMax);
		}
	}
	
	private void configArea()
	{

		String formato = "#,##0.00 m²";
		DecimalFormat d = new DecimalFormat(formato);

		// Area bounds are plain integers in square metres and go to the bar unscaled.
		if(filtro.areaMin != null && !filtro.areaMin.equals(""))
		{
			int minValue = Integer.valueOf(filtro.areaMin);
			sbArea.setSelectedMinValue(minValue);
			TextView minQ = (TextView) findViewById(R.id.minValueArea);
			minQ.setText(getResources().getText(R.string.de) + " " + d.format(minValue));
		}
		
		// As in configQuartos, the outer test guards the parse and the inner one leaves a ceiling
		// or zero bound untouched.
		if(filtro.areaMax != null && !filtro.areaMax.equals(""))
		if(filtro.areaMax != null && Integer.valueOf(filtro.areaMax) != AREA_MAX && Integer.valueOf(filtro.areaMax) != 0)
		{
			int  maxValue = Integer.valueOf(filtro.areaMax);
			sbArea.setSelectedMaxValue(maxValue);
			TextView maxQ = (TextView) findViewById(R.id.maxValueArea);
			maxQ.setText(getResources().getText(R.string.ate) + " " + d.format(maxValue));
		}
	}
	
	private void configCondominio()
	{
		String formato = "R$ #,##0.00";
		DecimalFormat d = new DecimalFormat(formato);
	
		// Condo bounds are saved as integer currency, for example "1200" from STEP * 12, so they
		// parse with Integer and are divided by STEP to get bar position 12; the label shows the
		// full amount.
		if(filtro.condominioMin != null && !filtro.condominioMin.equals(""))
		{
			int minValue = Integer.valueOf(filtro.condominioMin);
			sbCondominio.setSelectedMinValue(minValue / STEP);
			TextView minQ = (TextView) findViewById(R.id.minValueCondominio);
			minQ.setText(getResources().getText(R.string.de) + " " + d.format(minValue));
		}
		
		// The outer test keeps an empty string from reaching Integer.valueOf.
		if(filtro.condominioMax != null && !filtro.condominioMax.equals(""))
		if(filtro.condominioMax != null && Integer.valueOf(filtro.condominioMax) != CONDOMINIO_MAX && Integer.valueOf(filtro.condominioMax) != 0)
		{	
			int maxValue = Integer.valueOf(filtro.condominioMax);
			sbCondominio.setSelectedMaxValue(maxValue / STEP);
			TextView maxQ = (TextView) findViewById(R.id.maxValueCondominio);
			maxQ.setText(getResources().getText(R.string.ate) + " " + d.format(maxValue));
		}	
	}
	
	/**
	 * Attaches the price label listener to whatever bar sbPreco holds now, so it has to be called
	 * again after each replacement.
	 */
	private void setRangerPreco()
	{
		sbPreco.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
			@Override
			public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar,
					Integer minValue, Integer maxValue) {

				String formato = "R$ #,##0.00";
				DecimalFormat d = new DecimalFormat(formato);

				// Thumb values are bar units multiplied by STEP for display: with the sale ceiling
				// active, a max thumb at 10000 shows the maisDe text with 1000000, while 30 shows
				// the ate text with 3000.
				if (minValue == 0) {
					minPreco.setText("");
				} else if (pretensao == 1 && minValue == VALOR_VENDA) {
					minPreco.setText(getResources().getText(R.string.maisDe)
							+ d.format(minValue * STEP));
				} else if (pretensao == 0 && minValue == VALOR_ALUGUEL) {
					minPreco.setText(getResources().getText(R.string.maisDe)
							+ d.format(minValue * STEP));
				} else {
					minPreco.setText(getResources().getText(R.string.de) + " "
							+ d.format(minValue * STEP));
				}

				if (maxValue == 0) {
					maxPreco.setText("");
				} else if (pretensao == 1 && maxValue == VALOR_VENDA) {
					maxPreco.setText(getResources().getText(R.string.maisDe)
							+ d.format(maxValue * STEP));
				} else if (pretensao == 0 && maxValue == VALOR_ALUGUEL) {
					maxPreco.setText(getResources().getText(R.string.maisDe)
							+ d.format(maxValue * STEP));
				} else {
					maxPreco.setText(getResources().getText(R.string.ate) + " "
							+ d.format(maxValue * STEP));
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.filtro, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_salvar:
		{	
			// Tipo	
			int idtipo = ((TipoImovel)spTipo.getSelectedItem()).id;
			// Type id 0 is the tipoQualquer entry and is stored as "", meaning no filter on type.
			if(idtipo > 0)
				filtro.idTipoImovel = String.valueOf(idtipo);
			else
				filtro.idTipoImovel = "";
			
			// Pretensão 
			int idpret = ((Pretensao)spPretensao.getSelectedItem()).id;
			// Id -1 is the pretensaoQualquer entry; every other id, including 0, is saved as its
			// number.
			if(idpret >= 0)
				filtro.idPretensao = String.valueOf(idpret);
			else
				filtro.idPretensao = "";
			
			int minQ = sbQuarto.getSelectedMinValue();
			int maxQ = sbQuarto.getSelectedMaxValue();
			// Like price, a bound at 0 or at the ceiling is saved as "", with no limit.
			if(minQ > 0)
				filtro.quartoMin = String.valueOf(minQ);
			else
				filtro.quartoMin = "";
			
			// 6 is the bar ceiling, so both it and 0 are saved as no upper bound.
			if(maxQ != 6 && maxQ != 0)
				filtro.quartoMax = String.valueOf(maxQ);
			else
				filtro.quartoMax = "";
			
			minP = sbPreco.getSelectedMinValue();
			maxP = sbPreco.getSelectedMaxValue();
			// minP * STEP is a double, so the stored text looks like "150000.0"; configPrecos
			// parses it back with Double.
			if(minP > 0)
				filtro.precoMin = String.valueOf(minP * STEP);
			else
				filtro.precoMin = "";
			
			// Which ceiling counts as no limit depends on pretensao: with the rent ceiling, a max
			// of 150 is saved as "", and 30 becomes "3000.0".
			if(pretensao == 1 && maxP != VALOR_VENDA && maxP != 0)
				filtro.precoMax = String.valueOf(maxP * STEP);
			else if(pretensao == 0 && maxP != VALOR_ALUGUEL  && maxP != 0)
				filtro.precoMax = String.valueOf(maxP * STEP);
			else
				filtro.precoMax = "";
			
			int minA = sbArea.getSelectedMinValue();
			int maxA = sbArea.getSelectedMaxValue();
			if(minA > 0)
				filtro.areaMin = String.valueOf(minA);
			else
				filtro.areaMin = "";
			
			// Area is saved unscaled; 250 or 0 means no upper bound.
			if(maxA != AREA_MAX && maxA != 0)
				filtro.areaMax = String.valueOf(maxA);
			else
				filtro.areaMax = "";
			
			int minC = sbCondominio.getSelectedMinValue();
			int maxC = sbCondominio.getSelectedMaxValue();
			// Condo amounts are STEP times the bar value; STEP is an Integer, so the product is an
			// int and saves as text like "1200".
			if(minC > 0)
				filtro.condominioMin = String.valueOf(STEP * minC);
			else
				filtro.condominioMin = "";
			
			// The ceiling of 50, or 0, is saved as "" for no upper bound.
			if(maxC != CONDOMINIO_MAX && maxC != 0)
				filtro.condominioMax = String.valueOf(STEP * maxC);
			else
				filtro.condominioMax = "";
			
			Intent it = new Intent();
			it.putExtra("filtro", filtro);
			setResult(RESULT_OK, it);
			finish();
			return true;
		}
		case R.id.action_cancela:
		{	
			
			// Clearing every field leaves the filter with no restriction; the result is still
			// RESULT_OK, so the caller receives the emptied filter in the same way as a saved one.
			filtro.idTipoImovel = "";
			filtro.idPretensao = "";
			filtro.precoMin = "";
			filtro.precoMax = "";
			filtro.quartoMin = "";
			filtro.quartoMax = "";
			filtro.condominioMin = "";
			filtro.condominioMax = "";
			filtro.areaMin = "";
			filtro.areaMax = "";
			
			Intent itc = new Intent();
			itc.putExtra("filtro", filtro);
			setResult(RESULT_OK, itc);
			finish();
			return true;
		}
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	public List<TipoImovel> getTipoImoveis() {
		// Each entry's id equals its list position, from 0 to 10, which onCreate relies on when it
		// selects a saved type by id; id 0 is the tipoQualquer entry.
		List<TipoImovel> tipoImovels = new ArrayList<TipoImovel>();

		// |-----------------------------
		tipoImovels.add(new TipoImovel(0, (String) getResources().getText(
				R.string.tipoQualquer)));

		// | Apartamentos
		tipoImovels.add(new TipoImovel(1, (String) getResources().getText(
				R.string.apartamento)));

		// | Casa
		tipoImovels.add(new TipoImovel(2, (String) getResources().getText(
				R.string.casa)));

		// | Loja
		tipoImovels.add(new TipoImovel(3, (String) getResources().getText(
				R.string.loja)));

		// | Terreno
		tipoImovels.add(new TipoImovel(4, (String) getResources().getText(
				R.string.terreno)));

		// | Galpão
		tipoImovels.add(new TipoImovel(5, (String) getResources().getText(
				R.string.galpao)));

		// | Sala
		tipoImovels.add(new TipoImovel(6, (String) getResources().getText(
				R.string.sala)));

		// | Rural
		tipoImovels.add(new TipoImovel(7, (String) getResources().getText(
				R.string.rural)));

		// | Flat
		tipoImovels.add(new TipoImovel(8, (String) getResources().getText(
				R.string.flat)));

		// | Lanchonete
		tipoImovels.add(new TipoImovel(9, (String) getResources().getText(
				R.string.lanchonete)));

		// | Terreno
		tipoImovels.add(new TipoImovel(10, (String) getResources().getText(
				R.string.terreno)));

		return tipoImovels;
	}
	
	public List<Pretensao> getPretensao() {
		// This order fixes the spinner positions used in onCreate and in the selection listener:
		// -1 at 0, 0 at 1, 1 at 2, 4 at 3 and 2 at 4; the first entry passes 0 as its drawable.
		List<Pretensao> pretensoes = new ArrayList<Pretensao>();

		// |-----------------------------
		pretensoes.add(new Pretensao(-1,0, (String) getResources().getText(
				R.string.pretensaoQualquer)));

		// | Aluguel
		pretensoes.add(new Pretensao(0,R.drawable.aluguel, (String) getResources().getText(
				R.string.aluguel)));

		// | Venda
		pretensoes.add(new Pretensao(1,R.drawable.venda, (String) getResources().getText(
				R.string.venda)));

		// | Lançamento
		pretensoes.add(new Pretensao(4,R.drawable.lancamento, (String) getResources().getText(
				R.string.lancamento)));

		// | Temporada
		pretensoes.add(new Pretensao(2,R.drawable.temporada, (String) getResources().getText(
				R.string.temporada)));

		return pretensoes;
	}
}
